/*
 * Keeps a pillager's retreat state as three entries in its persistent NBT, behind static getters
 * and setters. Every getter rereads the tag through read, so values are never cached. A missing
 * key reads as false, an empty string or 0. clear removes only the active flag and the attacker,
 * so a cooldown survives a clear; activateWithCooldown, by contrast, sets the flag without an
 * attacker.
 */
package com.example.newwind.attachment;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.monster.Pillager;

/**
 * A pillager's tactical-retreat state (whether a retreat is armed, who drove it off, and the cooldown
 * before the next one), kept in the pillager's persistent data.
 */
public final class PillagerRetreatState {
    /**
     * The keys carry a mod prefix so they do not collide with other data in the same tag.
     */
    private static final String ACTIVE = "newwind_retreat_active";
    private static final String ATTACKER = "newwind_retreat_attacker";
    private static final String COOLDOWN = "newwind_retreat_cooldown";

    /** A snapshot of the state. */
    public record State(boolean active, String attacker, int cooldown) {}

    /**
     * Static helpers only; the class is never instantiated.
     */
    private PillagerRetreatState() {}

    public static State read(Pillager pillager) {
        CompoundTag data = pillager.getPersistentData();
        return new State(data.getBoolean(ACTIVE), data.getString(ATTACKER), data.getInt(COOLDOWN));
    }

    public static boolean isActive(Pillager pillager) {
        return read(pillager).active();
    }

    public static String attacker(Pillager pillager) {
        return read(pillager).attacker();
    }

    public static int cooldown(Pillager pillager) {
        return read(pillager).cooldown();
    }

    /**
     * Leaves the cooldown untouched.
     */
    public static void markActive(Pillager pillager, UUID attacker) {
        CompoundTag data = pillager.getPersistentData();
        data.putBoolean(ACTIVE, true);
        data.putString(ATTACKER, attacker.toString());
    }

    public static void activateWithCooldown(Pillager pillager, int cooldown) {
        pillager.getPersistentData().putBoolean(ACTIVE, true);
        pillager.getPersistentData().putInt(COOLDOWN, cooldown);
    }

    public static void clearAndSetCooldown(Pillager pillager, int cooldown) {
        clear(pillager);
        pillager.getPersistentData().putInt(COOLDOWN, cooldown);
    }

    /**
     * Counts down toward zero and floors at 0; for example, cooldown 5 with amount 8 gives 0. A
     * cooldown already at 0 or below is not written.
     */
    public static void decCooldown(Pillager pillager, int amount) {
        int cooldown = cooldown(pillager);
        if (cooldown > 0) pillager.getPersistentData().putInt(COOLDOWN, Math.max(0, cooldown - amount));
    }

    /**
     * The cooldown key is kept on purpose, so clearAndSetCooldown and later decCooldown calls
     * still see it.
     */
    public static void clear(Pillager pillager) {
        CompoundTag data = pillager.getPersistentData();
        data.remove(ACTIVE);
        data.remove(ATTACKER);
    }
}
