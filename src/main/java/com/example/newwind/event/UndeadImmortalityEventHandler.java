/*
 * Lets undead mobs survive a lethal hit on Normal or Hard difficulty and then ignore most damage
 * for a timed window. onLivingDeath cancels the death, sets health to 1, stores a tick count in
 * the UNDEAD_IMMORTALITY_TIMER attachment and adds a marker effect. While that timer is positive,
 * onLivingDamagePre zeroes incoming damage. Both handlers consult shouldBypassUndeadImmortality,
 * which in turn uses isAntiUndeadWeapon and a per-enchantment cache that onDatapackSync clears.
 * The same subscriber also lets flint and steel ignite a mob whose timer is running, and grants
 * two advancements.
 */
package com.example.newwind.event;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.config.NewWindConfig;
import com.example.newwind.config.NewWindConfigCache;
import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModEffects;
import com.example.newwind.registry.ModEntities;
import com.example.newwind.registry.ModTags;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.ConditionalEffect;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

// =======================================================================
//                          亡灵不死事件处理器
//
// 在普通/困难难度下，亡灵受到致命伤害时，若不在白天露天、伤害来源不绕过
// 不死期且未中亡者之毒，则取消死亡，生命值设为 1，并进入时长由配置决定
// 的不死期；不死期内非绕过来源的伤害被置零。有限模式下每个亡灵只能触发
// 一次。
//
// 可绕过不死期的来源：着火/火焰伤害（非防火生物）、绕过无敌的伤害、
// 魔法伤害、关键字匹配的伤害类型、银箭、铁傀儡及反亡灵武器。
// =======================================================================
@EventBusSubscriber(modid = "newwind")
public class UndeadImmortalityEventHandler {

    /**
     * 判断物品是否为反亡灵武器（如镀银武器）。依次检查：标签匹配、
     * 附魔直检（SMITE 及附魔 ID 关键字）、物品 ID 关键字、附魔深度检测
     * （解析 DAMAGE 效果的条件是否包含 minecraft:undead）。
     */
    public static boolean isAntiUndeadWeapon(ItemStack stack, Level level) {
        // Checks run from cheapest to most expensive and the first match returns. Tags and shallow
        // name matches therefore short-circuit before the deep check, which encodes each
        // enchantment condition to JSON.
        if (stack.isEmpty()) return false;
        // 标签手动配置
        if (stack.is(ModTags.Items.C_ANTI_UNDEAD_WEAPONS)) return true;
        // c:tools/silver, c:weapons/silver, c:tools/holy 及 c:weapons/holy 隐含反亡灵
        if (stack.is(ModTags.Items.C_TOOLS_SILVER)
                || stack.is(ModTags.Items.C_WEAPONS_SILVER)
                || stack.is(ModTags.Items.C_TOOLS_HOLY)
                || stack.is(ModTags.Items.C_WEAPONS_HOLY)) return true;
        // 浅层检测：SMITE 快速路径和附魔 ID 关键字匹配
        if (hasAntiUndeadEnchantment(stack)) return true;
        // Name matching only applies to sword, axe, trident or mace items. A non-weapon with a
        // keyword in its ID falls through to the deep enchantment check.
        if (isAntiUndeadByName(stack)) return true;
        // 深度检测：检查附魔的 DAMAGE 效果条件中是否包含 minecraft:undead。
        // 结果按附魔 ID 缓存，降低每次攻击开销；在数据包同步时清除。
        if (hasAntiUndeadEnchantmentDeep(stack, level)) return true;
        return false;
    }

    /**
     * Keywords are matched as substrings of the item ID path, not as whole words. For example,
     * "consecrated_blade" matches "consecrat" and "sunsteel_sword" matches "sun".
     */
    private static final Set<String> ANTI_UNDEAD_ITEM_KEYWORDS = Set.of(
            "holy", "blessed", "sacred", "consecrat", "divine",
            "sun", "solar", "radiant",
            "fire", "flame", "burn", "blaze", "pyre", "infern", "scorch", "ember", "ignite"
    );

    /**
     * This set holds the item keywords plus "smite" and "undead", matched as substrings of the
     * enchantment ID path. For example, an enchantment path "undead_slayer" counts.
     */
    private static final Set<String> ANTI_UNDEAD_ENCHANT_KEYWORDS = Set.of(
            "smite", "holy", "undead", "divine", "blessed", "sacred", "consecrat",
            "sun", "solar", "radiant",
            "fire", "flame", "burn", "blaze", "pyre", "infern", "scorch", "ember", "ignite"
    );

    /**
     * Shallow enchantment check. SMITE is matched by holder identity first, so it counts even if
     * its key were unavailable. Any other enchantment needs a registry key to supply a path.
     */
    private static boolean hasAntiUndeadEnchantment(ItemStack stack) {
        ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (Holder<Enchantment> holder : enchantments.keySet()) {
            if (holder.is(Enchantments.SMITE)) return true;
            // Direct holders carry no key; they are skipped here and can still be caught by the
            // deep check.
            ResourceKey<Enchantment> key = holder.unwrapKey().orElse(null);
            if (key == null) continue;
            String path = key.location().getPath();
            for (String kw : ANTI_UNDEAD_ENCHANT_KEYWORDS) {
                if (path.contains(kw)) return true;
            }
        }
        return false;
    }

    // 深度检测结果的内存缓存（按附魔 ID，正负结果均缓存），
    // 在数据包同步时清除。
    private static final java.util.concurrent.ConcurrentHashMap<ResourceLocation, Boolean> ANTI_UNDEAD_ENCHANT_DEEP_CACHE = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Reloaded data packs can redefine an enchantment under the same ID, so cached deep results
     * are dropped whenever data packs are synced.
     */
    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        ANTI_UNDEAD_ENCHANT_DEEP_CACHE.clear();
    }

    /**
     * 深度检测：检查物品的附魔是否包含条件中针对 minecraft:undead
     * 的伤害效果。按附魔 ID 缓存，在数据包同步时清除。
     */
    private static boolean hasAntiUndeadEnchantmentDeep(ItemStack stack, Level level) {
        ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        // An item with no enchantments skips building the serialization context.
        if (enchantments.isEmpty()) return false;
        // Registry-aware ops let conditions that refer to registry entries encode successfully.
        // The context is built once per call and reused for every uncached enchantment.
        RegistryOps<JsonElement> ops = level.registryAccess().createSerializationContext(JsonOps.INSTANCE);
        for (Holder<Enchantment> holder : enchantments.keySet()) {
            ResourceKey<Enchantment> key = holder.unwrapKey().orElse(null);
            if (key == null) continue;
            // 命中缓存时直接使用缓存结果
            Boolean cached = ANTI_UNDEAD_ENCHANT_DEEP_CACHE.get(key.location());
            // A cached false moves on to the next enchantment instead of returning, so one
            // negative entry cannot hide a positive one later in the list.
            if (cached != null) {
                if (cached) return true;
                continue;
            }
            boolean isAntiUndead = computeEnchantTargetsUndead(holder.value(), ops);
            // Both outcomes are stored, so each enchantment ID is encoded at most once per data
            // pack sync unless two threads race on the same key.
            ANTI_UNDEAD_ENCHANT_DEEP_CACHE.put(key.location(), isAntiUndead);
            if (isAntiUndead) return true;
        }
        return false;
    }

    /**
     * Only DAMAGE-component effects that have requirements are examined. Each requirement is
     * encoded to JSON and searched as text, so "minecraft:undead" appearing at any nesting depth
     * counts. Effects whose encoding fails are skipped.
     */
    private static boolean computeEnchantTargetsUndead(Enchantment enchant, RegistryOps<JsonElement> ops) {
        List<ConditionalEffect<EnchantmentValueEffect>> effects = enchant.getEffects(EnchantmentEffectComponents.DAMAGE);
        for (ConditionalEffect<EnchantmentValueEffect> effect : effects) {
            Optional<LootItemCondition> req = effect.requirements();
            if (req.isEmpty()) continue;
            Optional<JsonElement> json = LootItemCondition.DIRECT_CODEC.encodeStart(ops, req.get()).result();
            if (json.isEmpty()) continue;
            // 检测序列化后的条件 JSON 中是否包含 "minecraft:undead"
            if (json.get().toString().contains("minecraft:undead")) return true;
        }
        return false;
    }

    // 按物品 ID 路径关键字检测。
    // 仅匹配武器（剑、斧、三叉戟、锤），避免非作战物品（护甲、背包等）误报。
    private static boolean isAntiUndeadByName(ItemStack stack) {
        net.minecraft.world.item.Item item = stack.getItem();
        if (!(item instanceof SwordItem) && !(item instanceof net.minecraft.world.item.AxeItem)
                && !(item instanceof net.minecraft.world.item.TridentItem)
                && !(item instanceof net.minecraft.world.item.MaceItem)) {
            return false;
        }
        // The item's registry ID supplies the path that is matched against the item keywords.
        ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item);
        if (id == null) return false;
        String path = id.getPath();
        for (String kw : ANTI_UNDEAD_ITEM_KEYWORDS) {
            if (path.contains(kw)) return true;
        }
        return false;
    }

    // 伤害类型 ID 路径关键字：神圣类伤害始终绕过不死期，
    // 火焰类伤害仅对非防火生物绕过。
    private static final Set<String> ANTI_UNDEAD_DAMAGE_TYPE_KEYWORDS = Set.of(
            "holy", "smite", "divine", "blessed", "sacred", "consecrat", "undead_bane",
            "sun", "solar", "radiant"
    );

    /**
     * Fire keywords are applied only when the target is not fire immune; the holy-type set above
     * is applied unconditionally.
     */
    private static final Set<String> FIRE_DAMAGE_TYPE_KEYWORDS = Set.of(
            "fire", "flame", "burn", "blaze", "pyre", "infern", "scorch", "ember", "ignite"
    );

    /**
     * Substring match on the damage type's ID path. A damage type held without a registry key
     * never matches.
     */
    private static boolean matchesKeyword(DamageSource source, Set<String> keywords) {
        Optional<ResourceKey<DamageType>> key = source.typeHolder().unwrapKey();
        if (key.isEmpty()) return false;
        String path = key.get().location().getPath();
        for (String kw : keywords) {
            if (path.contains(kw)) return true;
        }
        return false;
    }

    // 判断伤害来源是否绕过亡灵不死期。
    static boolean shouldBypassUndeadImmortality(DamageSource source, LivingEntity entity, Level level) {
        // Fire-related bypasses only apply to mobs that are not fire immune.
        boolean fireImmune = entity.fireImmune();
        // Entities currently on fire bypass immortality for any damage source.
        if (!fireImmune && entity.isOnFire()) return true;
        // Fire damage bypasses immortality.
        if (!fireImmune && source.is(DamageTypeTags.IS_FIRE)) return true;
        // bypasses_invulnerability 类型（虚空、/kill 等）绕过不死期。
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return true;
        // 魔法/间接魔法伤害绕过不死期。
        if (source.is(DamageTypes.MAGIC)) return true;
        // Both plain and indirect magic bypass, so magic damage from an instant effect or a thrown
        // potion still kills.
        if (source.is(DamageTypes.INDIRECT_MAGIC)) return true;
        // 数据包或其他模组的神圣类伤害类型：按路径关键字检查。
        if (matchesKeyword(source, ANTI_UNDEAD_DAMAGE_TYPE_KEYWORDS)) return true;
        // 火焰类伤害类型按路径关键字检查（防火生物除外）。
        if (!fireImmune && matchesKeyword(source, FIRE_DAMAGE_TYPE_KEYWORDS)) return true;
        // 银箭伤害来源：弹射物本身是绕过原因。
        Entity projectile = source.getDirectEntity();
        // The direct entity's type is compared, so a silver arrow counts even when it has no
        // shooter.
        if (projectile != null && projectile.getType() == ModEntities.SILVER_ARROW.get()) {
            return true;
        }
        // 铁傀儡造成的伤害绕过不死期。
        if (source.getEntity() instanceof net.minecraft.world.entity.animal.IronGolem) {
            // An iron golem is checked as the causing entity, so its hits count whatever it holds.
            return true;
        }
        // 反亡灵武器伤害：镀银剑等武器
        if (source.getEntity() instanceof LivingEntity attacker) {
            // Only the causing entity's main-hand item is inspected, even when the hit came from a
            // projectile or an off-hand item.
            net.minecraft.world.item.ItemStack weapon = attacker.getMainHandItem();
            if (isAntiUndeadWeapon(weapon, level)) {
                return true;
            }
        }
        // No rule matched, so the caller keeps the immortality behaviour.
        return false;
    }

    /** 亡灵死亡事件处理，根据不死模式取消死亡并开始不死期。 */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();

        Level level = entity.level();
        // All state changes happen on the server; client-side deaths are ignored.
        if (level.isClientSide()) {
            return;
        }
        // The infection flag is read before the undead check, so the advancement is granted for
        // any infected mob, undead or not.
        boolean isInfected = entity.getData(ModAttachments.IS_INFECTED.get());

        // 玩家击杀感染生物时授予 umbrella_patient 进度，无论难度/昼夜条件如何
        if (isInfected) {
            DamageSource source = event.getSource();
            // Only a server player as the causing entity earns the advancement; kills by mobs or
            // without an attacker do not.
            if (source.getEntity() instanceof net.minecraft.server.level.ServerPlayer sp) {
                AdvancementEventHandler.grantAdvancement(sp, "story/umbrella_patient");
            }
        }

        // Non-undead mobs stop here, after the advancement step.
        if (!entity.getType().is(EntityTypeTags.UNDEAD)) {
            return;
        }

        // 检查不死配置模式
        NewWindConfig.UndeadImmortalityMode undeadImmortalityMode = NewWindConfigCache.immortalityMode;
        if (undeadImmortalityMode == NewWindConfig.UndeadImmortalityMode.DISABLED) {
            return;
        }

        // 简单/和平模式：不触发亡灵不死
        Difficulty difficulty = level.getDifficulty();
        // Only Normal and Hard continue; Peaceful and Easy always end in a normal death.
        if (difficulty == Difficulty.PEACEFUL || difficulty == Difficulty.EASY) return;

        // 白天且眼部位置可见天空：正常死亡
        BlockPos eyePos = BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ());
        // All three conditions must hold for a normal death. In a dimension without skylight, such
        // as the Nether, this check never ends the handler.
        if (level.dimensionType().hasSkyLight() && level.isDay() && level.canSeeSky(eyePos)) {
            return;
        }
        // 伤害来源绕过不死期：正常死亡
        if (shouldBypassUndeadImmortality(event.getSource(), entity, level)) {
            return;
        }

        // 亡者之毒：完全跳过不死期，让亡灵死亡
        if (entity.hasEffect(ModEffects.DEAD_MANS_POISON)) {
            // Dead man's poison is tested after the bypass rules; either one alone lets the death
            // proceed.
            return;
        }

        // 有限模式：若已使用过，放弃
        if (undeadImmortalityMode == NewWindConfig.UndeadImmortalityMode.LIMITED
                && entity.getData(ModAttachments.HAS_USED_UNDEAD_IMMORTALITY.get())) {
            // In LIMITED mode, a mob that already used immortality dies normally. Other enabled
            // modes can trigger again on each lethal hit.
            return;
        }

        // 阻止正常死亡，进入不死期
        event.setCanceled(true);

        // Health is set to 1 rather than restored, so any later bypassing hit of at least 1 damage
        // kills the mob.
        entity.setHealth(1.0F);
        // The cure sound plays on every successful trigger, giving an audible cue that the mob
        // survived.
        entity.playSound(SoundEvents.ZOMBIE_VILLAGER_CURE, 1.0f, 1.0f);

        // 不死持续时间由配置决定
        int duration = NewWindConfigCache.immortalityDurationTicks;
        // 设置计时器并添加标记效果：
        entity.setData(ModAttachments.UNDEAD_IMMORTALITY_TIMER, duration);
        // The arguments are: amplifier 0, not ambient, no particles and no icon. The effect has
        // effectively unlimited duration and is never removed in this class.
        entity.addEffect(new MobEffectInstance(ModEffects.UNDEAD_IMMORTALITY_MARKER, Integer.MAX_VALUE, 0, false, false, false));

        // 有限模式标记为已使用
        if (undeadImmortalityMode == NewWindConfig.UndeadImmortalityMode.LIMITED) {
            // The flag is set only after the death has been cancelled, so a LIMITED-mode mob gets
            // exactly one save.
            entity.setData(ModAttachments.HAS_USED_UNDEAD_IMMORTALITY.get(), true);
        }
    }

    // 不死期内，非绕过来源的伤害被置零。
    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        // This runs on every damage event; the timer check below keeps it cheap for mobs outside
        // their window.
        LivingEntity entity = event.getEntity();
        Level level = entity.level();
        if (level.isClientSide()) {
            return;
        }

        // A timer of zero or less means the mob is not inside an immortality window.
        if (entity.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER) <= 0) {
            return;
        }

        DamageSource source = event.getSource();
        // A bypassing source keeps its full damage. With health at 1, most such hits kill.
        if (shouldBypassUndeadImmortality(source, entity, level)) {
            return;
        }

        // 亡者之毒可在受到伤害时终结不死期
        if (entity.hasEffect(ModEffects.DEAD_MANS_POISON)) {
            // Setting the timer to 0 ends the window and leaves this hit's damage untouched, so
            // the blow lands normally and later hits are no longer zeroed.
            entity.setData(ModAttachments.UNDEAD_IMMORTALITY_TIMER, 0);
            return;
        }

        // 所有非绕过来源：将伤害置零
        event.setNewDamage(0.0f);
    }

    // 不死期中的目标可被打火石点燃 5 秒，并消耗 1 点耐久。
    @SubscribeEvent
    public static void onEntityInteract(net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract event) {
        // Client-side interactions are ignored; ignition and durability loss happen only on the
        // server.
        if (event.getLevel().isClientSide()) {
            return;
        }

        if (!(event.getTarget() instanceof LivingEntity target)) {
            return;
        }

        // Only a target inside its immortality window can be ignited this way.
        if (target.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER) <= 0) {
            return;
        }

        // 仅处理手持打火石的交互
        Player player = event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack stack = player.getItemInHand(hand);

        // Any FlintAndSteelItem, including subclasses, qualifies; every other item keeps its
        // normal interaction.
        if (!(stack.getItem() instanceof FlintAndSteelItem)) {
            return;
        }

        // FlintAndSteel 点燃目标 5 秒，使用耐久
        event.setCanceled(true);
        // Cancelling with a SUCCESS result stops other entity interaction handling for this click.
        event.setCancellationResult(InteractionResult.SUCCESS);
        // While the target burns, the isOnFire rule in shouldBypassUndeadImmortality lets any
        // damage through, unless the mob is fire immune.
        target.igniteForSeconds(5.0f);
        // The hand is mapped to its equipment slot so hurtAndBreak can report a break in the right
        // slot.
        EquipmentSlot slot = hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
        stack.hurtAndBreak(1, player, slot);
        player.swing(hand);
    }

    /** 破坏活跃孵化器方块时授予 heart_of_infection 进度。 */
    @SubscribeEvent
    public static void onBlockBreak(net.neoforged.neoforge.event.level.BlockEvent.BreakEvent event) {
        // Only server players count, so breaks by other players or non-players grant nothing.
        if (!(event.getPlayer() instanceof net.minecraft.server.level.ServerPlayer serverPlayer)) return;
        net.minecraft.world.level.block.state.BlockState state = event.getState();
        // Only the active incubator block grants this advancement; other incubator states do not.
        if (state.is(ModBlocks.ACTIVE_INCUBATOR.get())) {
            AdvancementEventHandler.grantAdvancement(serverPlayer, "story/heart_of_infection");
        }
    }
}
