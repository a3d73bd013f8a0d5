package com.example.newwind.event;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.config.NewWindConfigCache;
import com.example.newwind.util.NewWindConstants;
import com.example.newwind.util.NewWindEntityTags;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

/**
 * Tags gear conditions on challenge mobs at spawn time.
 *
 * <p>At {@link FinalizeSpawnEvent}: gear-scaling mobs spawning above the configured surface Y
 * get a {@code newwind_clear_gear} tag; gear-scaling mobs spawning below the configured deep Y
 * get a {@code newwind_double_gear} tag.
 *
 * <p>At {@link EntityJoinLevelEvent}: processes those tags on zombies and skeletons to strip
 * or reinforce gear <em>before</em> the mob's AI performs its first tick.
 */
@EventBusSubscriber(modid = "newwind")
public class MobGearTagEventHandler {

    // ── Phase 1: Tag at spawn time ──────────────────────────────────────────
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        // This runs at LOW priority, so the HIGH-priority morph handler may already have cancelled
        // this spawn.
        if (event.isSpawnCancelled()) return;
        if (event.getLevel().isClientSide()) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;

        MobSpawnType spawnType = event.getSpawnType();
        // Spawners, eggs, commands and other spawn types keep their default gear and are never
        // surface-skipped.
        if (spawnType != MobSpawnType.NATURAL && spawnType != MobSpawnType.CHUNK_GENERATION) return;

        if (!SpawnFilters.isAllowedDimension(sl)) return;

        // NOT filter for mobs in excluded biomes — they keep their default gear.
        if (!SpawnFilters.isAllowedBiome(sl, event.getEntity().blockPosition())) return;
        // A promoted mob has its full gear already, so the skip roll and the gear tags below never
        // apply to it.
        if (promoteToHeavyCavalry(event, sl)) return;

        Mob entity = event.getEntity();
        EntityType<?> type = entity.getType();
        BlockPos pos = entity.blockPosition();
        int y = pos.getY();
        int surfaceYThreshold = NewWindConfigCache.spawnSurfaceY;

        // Surface spawn rate control: on the surface (Y > threshold) some configurable
        // mobs are probabilistically cancelled. Mobs in spawnExcludedMobs are
        // exempt so they can always spawn on the surface.
        if (y > surfaceYThreshold
                && SpawnFilters.matchesEntityList(type, NewWindConfigCache.spawnSurfaceSkipMobs)
                && !SpawnFilters.matchesEntityList(type, NewWindConfigCache.spawnExcludedMobs)) {

            float skipChance;
            if (entity instanceof Creeper) {
                skipChance = NewWindConfigCache.spawnSurfaceSkipChanceCreeper;
            } else if (entity instanceof Witch) {
                skipChance = NewWindConfigCache.spawnSurfaceSkipChanceWitch;
            } else {
                skipChance = NewWindConfigCache.spawnSurfaceSkipChance;
            }

            // nextFloat() is in [0, 1), so a chance of 0 never skips and 1 always does. For
            // example, 0.25 skips about one spawn in four.
            if (sl.getRandom().nextFloat() < skipChance) {
                event.setSpawnCancelled(true);
                entity.discard();
                return;
            }
        }

        // The surface skip above applies to any listed mob, but gear tags go only to restricted
        // mobs.
        if (!SpawnFilters.isRestrictedMob(entity)) return;

        int deepYThreshold = NewWindConfigCache.spawnDeepY;
        boolean inGearScaling = SpawnFilters.matchesEntityList(type, NewWindConfigCache.spawnGearScalingMobs);

        // Both comparisons are strict, so a mob exactly at either threshold keeps vanilla gear.
        if (y > surfaceYThreshold) {
            if (inGearScaling) {
                entity.addTag(NewWindEntityTags.CLEAR_GEAR);
            }
        } else if (y < deepYThreshold) {
            if (inGearScaling) {
                entity.addTag(NewWindEntityTags.DOUBLE_GEAR);
            }
        }
        // Between deepYThreshold and surfaceYThreshold: vanilla gear probability
    }

    // ── Phase 2: Process tags on join (before first AI tick) ────────────────
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof Zombie) && !(event.getEntity() instanceof AbstractSkeleton)) return;

        Mob entity = (Mob) event.getEntity();

        // CLEAR_GEAR is never removed, so the strip repeats each time the mob joins a level.
        if (entity.getTags().contains(NewWindEntityTags.CLEAR_GEAR)) {
            stripAllGear(entity);

        } else if (entity.getTags().contains(NewWindEntityTags.DOUBLE_GEAR)) {
            // Difficulty scales how often we roll for upgraded gear; each upgraded
            // piece is then enchanted with a separate chance.
            entity.removeTag(NewWindEntityTags.DOUBLE_GEAR);
            RandomSource random = entity.getRandom();
            ServerLevel sl = (ServerLevel) event.getLevel();

            float diffFactor = switch (sl.getDifficulty()) {
                case PEACEFUL -> 0.0f;
                case EASY     -> NewWindConstants.GEAR_DIFFICULTY_FACTOR_EASY;
                case NORMAL   -> NewWindConstants.GEAR_DIFFICULTY_FACTOR_NORMAL;
                case HARD     -> NewWindConstants.GEAR_DIFFICULTY_FACTOR_HARD;
            };
            if (diffFactor <= 0) return;

            // Each chance is its base scaled by difficulty. For example, a base of 0.5 with a
            // factor of 0.8 gives 0.4.
            float weaponChance = NewWindConstants.GEAR_WEAPON_BASE_CHANCE * diffFactor;
            float armorChance = NewWindConstants.GEAR_ARMOR_BASE_CHANCE * diffFactor;
            float enchantChance = NewWindConstants.GEAR_ENCHANT_BASE_CHANCE * diffFactor;

            // Only empty slots are filled, so vanilla gear already rolled is kept. Zombies get an
            // iron or stone sword at even odds, and skeletons get a bow.
            if (entity.getMainHandItem().isEmpty() && random.nextFloat() < weaponChance) {
                if (entity instanceof Zombie) {
                    entity.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(
                            random.nextBoolean() ? Items.IRON_SWORD : Items.STONE_SWORD));
                } else {
                    entity.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
                }
                maybeEnchantFlat(sl, random, entity, EquipmentSlot.MAINHAND, enchantChance);
            }

            // The three arrays are indexed in step, so each armour piece must stay at the index of
            // its slot.
            Item[] ironArmor = {Items.IRON_HELMET, Items.IRON_CHESTPLATE,
                    Items.IRON_LEGGINGS, Items.IRON_BOOTS};
            Item[] chainArmor = {Items.CHAINMAIL_HELMET, Items.CHAINMAIL_CHESTPLATE,
                    Items.CHAINMAIL_LEGGINGS, Items.CHAINMAIL_BOOTS};
            EquipmentSlot[] armorSlots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                    EquipmentSlot.LEGS, EquipmentSlot.FEET};

            for (int i = 0; i < armorSlots.length; i++) {
                if (entity.getItemBySlot(armorSlots[i]).isEmpty() && random.nextFloat() < armorChance) {
                    entity.setItemSlot(armorSlots[i], new ItemStack(
                            random.nextBoolean() ? ironArmor[i] : chainArmor[i]));
                    // Every upgraded piece rolls its own enchantment chance.
                    maybeEnchantFlat(sl, random, entity, armorSlots[i], enchantChance);
                }
            }
        }
    }

    /**
     * On HARD, a fresh zombie, husk or skeleton becomes heavy cavalry by {@code cavalrySpawnChanceHard}: full armour
     * of a tier rolled on the cumulative {@code CAVALRY_TIER_WEIGHT_*} figures (leather past them), a sword or axe
     * and a shield, each dropping at {@code CAVALRY_DROP_CHANCE}. The mob's own spawn setup (a skeleton's bow) runs
     * first, and the event is cancelled so that it doesn't run again over the cavalry gear.
     */
    private static boolean promoteToHeavyCavalry(FinalizeSpawnEvent event, ServerLevel sl) {
        Mob mob = event.getEntity();
        EntityType<?> type = mob.getType();
        // The promotion roll uses the level's random. A chance of 0 never promotes and 1 always
        // does.
        if (sl.getDifficulty() != Difficulty.HARD || (type != EntityType.ZOMBIE && type != EntityType.HUSK && type != EntityType.SKELETON)
                || sl.getRandom().nextFloat() >= NewWindConfigCache.cavalrySpawnChanceHard) return false;
        // The vanilla setup runs here once, with no spawn group data. The cancel then keeps it
        // from running again and overwriting the cavalry gear.
        mob.finalizeSpawn(sl, event.getDifficulty(), event.getSpawnType(), null);
        event.setCanceled(true);
        RandomSource random = mob.getRandom();
        float roll = random.nextFloat();
        // The weights are cumulative and must ascend from diamond to gold. For example, 0.05, 0.2,
        // 0.5 and 0.8 give 5% diamond, 15% iron, 30% chainmail, 30% golden and 20% leather.
        String tier = roll < NewWindConstants.CAVALRY_TIER_WEIGHT_DIAMOND ? "diamond"
                : roll < NewWindConstants.CAVALRY_TIER_WEIGHT_IRON ? "iron"
                : roll < NewWindConstants.CAVALRY_TIER_WEIGHT_CHAIN ? "chainmail"
                : roll < NewWindConstants.CAVALRY_TIER_WEIGHT_GOLD ? "golden" : "leather";
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < slots.length; i++) {
            // Builds ids such as minecraft:iron_helmet, so each tier string must match the vanilla
            // item prefix ("golden", "chainmail").
            mob.setItemSlot(slots[i], new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(tier + "_" + pieces[i]))));
        }
        mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(random.nextBoolean() ? Items.IRON_SWORD : Items.IRON_AXE));
        mob.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        // Every equipment slot, hands included, gets the same drop chance.
        for (EquipmentSlot slot : EquipmentSlot.values()) mob.setDropChance(slot, NewWindConstants.CAVALRY_DROP_CHANCE);
        mob.setData(ModAttachments.IS_HEAVY_CAVALRY.get(), true);
        return true;
    }

    /**
     * Empties all six slots. Only the main-hand drop chance is zeroed, and loot pickup is turned
     * off so the mob stays bare.
     */
    static void stripAllGear(Mob entity) {
        entity.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        entity.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        entity.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
        entity.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        entity.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        entity.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        entity.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
        entity.setCanPickUpLoot(false);

        // Skeletons also hold a stored secondary weapon, which is cleared so none is left to fall
        // back on.
        if (entity instanceof AbstractSkeleton) {
            entity.setData(ModAttachments.SECONDARY_WEAPON, ItemStack.EMPTY);
        }
    }

    /**
     * The level is drawn uniformly from 5 to 22 and is not scaled by difficulty. An empty slot is
     * left untouched even when the chance roll passes.
     */
    private static void maybeEnchantFlat(ServerLevel sl, RandomSource random, Mob mob, EquipmentSlot slot, float chance) {
        if (random.nextFloat() >= chance) return;

        ItemStack stack = mob.getItemBySlot(slot);
        if (stack.isEmpty()) return;

        int level = 5 + random.nextInt(18); // 5..22
        mob.setItemSlot(slot, EnchantmentHelper.enchantItem(random, stack, level, sl.registryAccess(), Optional.empty()));
    }
}
