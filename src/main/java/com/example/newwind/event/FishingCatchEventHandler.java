package com.example.newwind.event;

import com.example.newwind.registry.ModEnchantments;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

/**
 * Hooks {@link ItemFishedEvent} so that open-water catches with a
 * Fury of Neptune rod can turn into mobs reeled in at the player.
 *
 * <ul>
 *   <li>Outside peaceful: a Guardian (only in ocean-monument biomes) or a
 *       Drowned may replace the whole catch.</li>
 *   <li>Otherwise a caught fish may become its living mob (or, sometimes, a
 *       Squid / Glow Squid); the remaining drops are still thrown to the
 *       player together with a small XP orb.</li>
 * </ul>
 *
 * All chances are multiplied by a factor that grows with the Fury level.
 */
@EventBusSubscriber(modid = "newwind")
public final class FishingCatchEventHandler {
    /** Chance that a fish-to-mob swap yields a squid instead of the fish mob. */
    private static final float SQUID_SUB_CHANCE = 0.2F;
    private static final double DROWNED_BASE_CHANCE = 0.005;
    private static final double GUARDIAN_BASE_CHANCE = 0.003;
    private static final double FISH_AS_MOB_BASE_CHANCE = 0.1;
    /** Chance multiplier at Fury level 1, plus this much per further level. */
    private static final double FURY_BASE_MULT = 1.5;
    private static final double FURY_PER_LEVEL = 1.0;

    private FishingCatchEventHandler() {}

    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        FishingHook hook = event.getHookEntity();
        if (!hook.isOpenWaterFishing()) return;
        if (!(hook.level() instanceof ServerLevel level)) return;

        Player player = event.getEntity();
        if (player == null) return;

        int furyLevel = furyLevel(level, player);
        // The level is 0 when neither hand holds a fishing rod or the rod lacks the enchantment.
        if (furyLevel <= 0) return; // vanilla fishing — leave it alone

        // Fury 1 gives ×1.5 and Fury 3 gives ×3.5. For example, at Fury 3 the drowned chance is
        // 0.005 × 3.5 = 0.0175 and the fish-as-mob chance is 0.35.
        double mobMult = FURY_BASE_MULT + FURY_PER_LEVEL * (furyLevel - 1);
        BlockPos hookPos = hook.blockPosition();
        Holder<Biome> biome = level.getBiome(hookPos);
        boolean peaceful = level.getDifficulty() == Difficulty.PEACEFUL;
        // Guardian and drowned each get their own roll, in that order. If a spawn fails, the next
        // outcome is tried and the event stays uncancelled.
        if (!peaceful) {
            // Guardians only come out of ocean-monument biomes.
            double guardianChance = GUARDIAN_BASE_CHANCE * mobMult;
            if (guardianChance > 0.0 && biome.is(BiomeTags.HAS_OCEAN_MONUMENT)
                    && level.random.nextDouble() < guardianChance) {
                Guardian guardian = EntityType.GUARDIAN.create(level);
                if (guardian != null && spawnReeled(level, guardian, hook, player)) {
                    event.setCanceled(true);
                    return;
                }
            }
            double drownedChance = DROWNED_BASE_CHANCE * mobMult;
            if (drownedChance > 0.0 && level.random.nextDouble() < drownedChance) {
                Drowned drowned = EntityType.DROWNED.create(level);
                if (drowned != null && spawnReeled(level, drowned, hook, player)) {
                    event.setCanceled(true);
                    return;
                }
            }
        }

        double fishMobChance = FISH_AS_MOB_BASE_CHANCE * mobMult;
        if (fishMobChance > 0.0) {
            tryReplaceFishItemWithMob(event, level, hook, player, fishMobChance);
        }
    }

    private static int furyLevel(ServerLevel level, Player player) {
        ItemStack rod = pickFishingRod(player);
        if (rod.isEmpty()) return 0;
        // This throws if the enchantment is missing from the registry.
        Holder<Enchantment> fury = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ModEnchantments.FURY_OF_NEPTUNE);
        return EnchantmentHelper.getItemEnchantmentLevel(fury, rod);
    }

    private static ItemStack pickFishingRod(Player player) {
        ItemStack main = player.getMainHandItem();
        // The main hand wins when both hands hold rods.
        if (main.getItem() instanceof FishingRodItem) return main;
        ItemStack off = player.getOffhandItem();
        if (off.getItem() instanceof FishingRodItem) return off;
        return ItemStack.EMPTY;
    }

    /**
     * Replaces the first fish item in the drops with a reeled-in mob (the
     * fish itself or a squid), re-emits the other drops toward the player
     * and cancels the vanilla catch.
     */
    private static void tryReplaceFishItemWithMob(ItemFishedEvent event,
                                                  ServerLevel level,
                                                  FishingHook hook,
                                                  Player player,
                                                  double chance) {
        List<ItemStack> drops = event.getDrops();
        int fishIdx = -1;
        EntityType<?> fishMob = null;
        // Only the first drop that maps to an aquatic mob is replaced. Later fish stay items.
        for (int i = 0; i < drops.size(); i++) {
            EntityType<?> resolved = resolveFishMob(drops.get(i));
            if (resolved != null) {
                fishIdx = i;
                fishMob = resolved;
                break;
            }
        }
        if (fishIdx < 0) return;

        // The roll happens only after a fish was found, so catches without fish use no random draw
        // here.
        if (level.random.nextDouble() >= chance) return;

        // Glow Squid when the hook sits out of sky exposure, otherwise plain Squid.
        EntityType<?> mobType;
        // This is 20% of successful swaps. The sky check below picks the squid kind.
        if (level.random.nextFloat() < SQUID_SUB_CHANCE) {
            mobType = level.canSeeSky(hook.blockPosition()) ? EntityType.SQUID : EntityType.GLOW_SQUID;
        } else {
            mobType = fishMob;
        }

        // If the type yields no Mob, the method returns before cancelling, so the vanilla catch is
        // kept.
        if (!(mobType.create(level) instanceof Mob mob)) return;
        // If the mob is not added, the vanilla drops are kept unchanged.
        if (!spawnReeled(level, mob, hook, player)) return;

        // Re-emit the other drops manually around the hook.
        Vec3 hookPos = hook.position();
        Vec3 itemVelocity = reelVelocity(hookPos, player, 0.1, 0.08);
        for (int i = 0; i < drops.size(); i++) {
            if (i == fishIdx) continue;  // skip the replaced fish
            ItemEntity ie = new ItemEntity(
                    level, hookPos.x, hookPos.y, hookPos.z, drops.get(i).copy());
            ie.setDeltaMovement(itemVelocity);
            level.addFreshEntity(ie);
        }

        // The orb is worth 1–6 XP, because nextInt(6) gives 0–5.
        level.addFreshEntity(new ExperienceOrb(
                level,
                player.getX(),
                player.getY() + 0.5,
                player.getZ() + 0.5,
                level.random.nextInt(6) + 1));
        // Cancelling stops the vanilla drops, which would duplicate the ones thrown above.
        event.setCanceled(true);
    }

    /** Returns the water-ambient/creature mob whose id matches the item id of
     *  {@code stack}, or {@code null} when {@code stack} is anything else. */
    private static EntityType<?> resolveFishMob(ItemStack stack) {
        if (stack.isEmpty()) return null;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Fish items share their id with the matching entity type (e.g. `minecraft:cod`).
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(id)) return null;
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
        // Restrict to aquatic species.
        MobCategory cat = type.getCategory();
        if (cat != MobCategory.WATER_AMBIENT
                && cat != MobCategory.WATER_CREATURE) {
            return null;
        }
        return type;
    }

    /** Places the mob at the hook, finalises spawn, and launches it at the player. */
    private static boolean spawnReeled(ServerLevel level, Mob mob, FishingHook hook, Player player) {
        Vec3 hookPos = hook.position();
        // The mob gets a random yaw of 0–360° and a level pitch.
        mob.moveTo(hookPos.x, hookPos.y, hookPos.z, level.random.nextFloat() * 360.0f, 0.0f);
        mob.finalizeSpawn(
                level,
                level.getCurrentDifficultyAt(mob.blockPosition()),
                MobSpawnType.EVENT,
                null);
        // finalizeSpawn may roll a baby. Drowned extends Zombie, so reeled drowned are always
        // adults.
        if (mob instanceof Zombie zombie) {
            zombie.setBaby(false);
        }
        // Reel it toward the player with a slight upward arc.
        mob.setDeltaMovement(reelVelocity(hookPos, player, 0.25, 0.18));
        return level.addFreshEntity(mob);
    }

    /**
     * Velocity scales with the offset to the player. The arc adds arc × √distance. For example, a
     * player 16 blocks away level with the hook, at 0.25/0.18, gives x 4.0 and y √16 × 0.18 =
     * 0.72.
     */
    private static Vec3 reelVelocity(Vec3 from, Player to, double horizontal, double arc) {
        double dx = to.getX() - from.x;
        double dy = to.getY() - from.y;
        double dz = to.getZ() - from.z;
        double distSq = dx * dx + dy * dy + dz * dz;
        return new Vec3(
                dx * horizontal,
                dy * horizontal + Math.sqrt(Math.sqrt(distSq)) * arc,
                dz * horizontal);
    }

}
