/*
 * Declares the mod's entity data attachments and registers each one as a deferred entry under the
 * "newwind" namespace. Every field goes through one of two helpers. saved attaches a codec, so the
 * value is written and read back with the entity. plain has no serializer, so the value lives only
 * in memory and falls back to its default after a reload. Each holder can be resolved with get()
 * only once its register has been populated.
 */
package com.example.newwind.attachment;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Data attachments the mod keeps on entities: weapon stashes, timers and cooldowns, and the marks
 * (infection, clones, heavy cavalry, used immortality) that are saved with the entity.
 */
public class ModAttachments {
    /**
     * Every field below adds to this register, so it must be initialised before any of them;
     * static initialisers run top to bottom.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "newwind");

    // Saved with the entity
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<ItemStack>> SECONDARY_WEAPON =
            saved("secondary_weapon", () -> ItemStack.EMPTY, ItemStack.OPTIONAL_CODEC);
    /**
     * OPTIONAL_CODEC is used because the default is the empty stack, which it can encode and
     * decode.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<ItemStack>> PILLAGER_SECONDARY_WEAPON =
            saved("pillager_secondary_weapon", () -> ItemStack.EMPTY, ItemStack.OPTIONAL_CODEC);
    /**
     * The boolean marks default to false, so an entity that was never marked reads false rather
     * than missing.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> ILLUSIONER_CLONE =
            saved("illusioner_clone", () -> false, Codec.BOOL);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> IS_INFECTED =
            saved("is_infected", () -> false, Codec.BOOL);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> IS_HEAVY_CAVALRY =
            saved("is_heavy_cavalry", () -> false, Codec.BOOL);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> HAS_USED_UNDEAD_IMMORTALITY =
            saved("has_used_undead_immortality", () -> false, Codec.BOOL);

    // Runtime state
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> ADVANCING_TIMER = plain("advancing_timer", () -> 0);
    /**
     * Integer counters default to 0 and are not serialized, so any timer or cooldown restarts from
     * 0 after the entity is reloaded.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> EVOKER_TELEPORT_COOLDOWN = plain("evoker_teleport_cooldown", () -> 0);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> ILLAGER_COOLDOWNS = plain("illager_cooldowns", () -> 0);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> ILLUSIONER_CLONE_LIFE = plain("illusioner_clone_life", () -> 0);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> RAID_CAPTAIN_HORN_COOLDOWN = plain("raid_captain_horn_cooldown", () -> 0);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> SLIME_RESTORE_SIZE = plain("slime_restore_size", () -> 0);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> SLIME_SIZE_CAP = plain("slime_size_cap", () -> 0);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> SLIME_TRANSITION_TARGET = plain("slime_transition_target", () -> 0);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> SLIME_TRANSITION_TICKS = plain("slime_transition_ticks", () -> 0);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> UNDEAD_IMMORTALITY_TIMER = plain("undead_immortality_timer", () -> 0);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> VINDICATOR_BUFF_TICKS = plain("vindicator_buff_ticks", () -> 0);
    // below 0 means none; day 0 is a real day
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> VILLAGER_DISCOUNT_INDEX = plain("villager_discount_index", () -> -1);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> LAST_EERIE_NIGHT_DAY = plain("last_eerie_night_day", () -> -1);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> CLERIC_HEALING_READY = plain("cleric_healing_ready", () -> false);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> EVOKER_RAID_SPAWNED = plain("evoker_raid_spawned", () -> false);
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> VILLAGER_HAS_EATEN = plain("villager_has_eaten", () -> false);
    /**
     * The vex id is kept as a String, so callers must convert it to a UUID themselves.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<String>> WITCH_SUMMONED_VEX_UUID = plain("witch_summoned_vex_uuid", () -> "");

    /**
     * The Supplier is handed to the builder as is, so each entity gets its default from a fresh
     * call rather than sharing one stored value.
     */
    private static <T> DeferredHolder<AttachmentType<?>, AttachmentType<T>> saved(String name, Supplier<T> defaultValue, Codec<T> codec) {
        // serialize(codec) is the only thing that makes an attachment persistent; drop it and the
        // value is lost on save.
        return ATTACHMENT_TYPES.register(name, () -> AttachmentType.builder(defaultValue).serialize(codec).build());
    }

    private static <T> DeferredHolder<AttachmentType<?>, AttachmentType<T>> plain(String name, Supplier<T> defaultValue) {
        // With no serializer the builder makes a memory-only attachment.
        return ATTACHMENT_TYPES.register(name, () -> AttachmentType.builder(defaultValue).build());
    }
}
