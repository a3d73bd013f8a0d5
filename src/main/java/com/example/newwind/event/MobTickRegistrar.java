/*
 * Builds the whole table of per-entity tick hooks in one place. register pairs an entity type or
 * class with a stride and a handler, hands each hook to MobTickDispatcher as a pre or post hook,
 * then freezes the table. The lambdas cast their argument to the type the hook was made for, so
 * each cast is only as sound as that match. One type can carry several hooks: Zombie has
 * regeneration, infection and aura handlers at strides 1, 10 and 2.
 */
package com.example.newwind.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.npc.Villager;

/**
 * 将全部 mob 行为 hook 注册到 {@link MobTickDispatcher} 的入口。
 *
 * <p>这里是所有"只在特定实体类型上触发"的 onTick 逻辑的登记表 ——
 * 新增行为请在本方法里加一行 {@link MobTickDispatcher#registerPre} / {@link
 * MobTickDispatcher#registerPost}。详见 {@link MobTickDispatcher}。
 *
 * <h3>stride 约定</h3>
 * 每条 hook 的第二个参数是"每 N tick 触发一次"中的 N。
 */
public final class MobTickRegistrar {
    /**
     * Private, so the class is used only through its static register method.
     */
    private MobTickRegistrar() {
    }

    /**
     * Ends by freezing the dispatcher, so every hook has to be registered above that final call.
     * By the stride rule in the class comment, a stride of 20 fires once every 20 ticks, about
     * once a second at the normal 20 ticks per second, while a stride of 1 fires every tick. The
     * Mob.class hook for the peace effect matches any mob rather than one type.
     */
    public static void register() {
        // Witch: 药水抗性
        MobTickDispatcher.registerPre(MobTickDispatcher.TickHook.of(EntityType.WITCH, 1,
                le -> WitchPoisonResistanceEventHandler.tick((Witch) le)));

        // Zombie: 僵尸再生
        MobTickDispatcher.registerPre(MobTickDispatcher.TickHook.of(EntityType.ZOMBIE, 1,
                le -> ZombieRegenerationEventHandler.tick((Zombie) le)));

        // Villager: 对话粒子效果
        MobTickDispatcher.registerPre(MobTickDispatcher.TickHook.of(EntityType.VILLAGER, 1,
                le -> VillagerDialogueParticlesEventHandler.tick((Villager) le)));

        // Villager: 村庄报警检查
        MobTickDispatcher.registerPost(MobTickDispatcher.TickHook.of(EntityType.VILLAGER, 20,
                le -> SettlementAlarmEventHandler.tickVillager((Villager) le)));

        // PiglinBrute: 猪灵蛮兵特殊机制
        MobTickDispatcher.registerPre(MobTickDispatcher.TickHook.of(EntityType.PIGLIN_BRUTE, 20,
                le -> PiglinBruteEventHandler.tick((PiglinBrute) le)));

        // Piglin: 猪灵行为
        MobTickDispatcher.registerPre(MobTickDispatcher.TickHook.of(EntityType.PIGLIN, 10,
                le -> PiglinEventHandler.tick((Piglin) le)));

        // ZombifiedPiglin: 僵尸猪灵行为
        MobTickDispatcher.registerPre(MobTickDispatcher.TickHook.of(EntityType.ZOMBIFIED_PIGLIN, 10,
                le -> ZombifiedPiglinEventHandler.tick((ZombifiedPiglin) le)));

        // IronGolem: 坚韧铁傀 (post)
        MobTickDispatcher.registerPost(MobTickDispatcher.TickHook.of(EntityType.IRON_GOLEM, 1,
                le -> ReinforcedGolemEventHandler.tick((IronGolem) le)));

        // AbstractSkeleton: 骷髅行为
        MobTickDispatcher.registerPre(
                MobTickDispatcher.TickHook.ofClass(AbstractSkeleton.class, 10,
                        le -> SkeletonEventHandler.tick((AbstractSkeleton) le)));

        // 孢子感染：僵尸 / 尸壳 / 溺尸
        MobTickDispatcher.registerPre(MobTickDispatcher.TickHook.of(EntityType.ZOMBIE, 10,
                UndeadInfectionEventHandler::tick));
        // Husk and Drowned get the same infection handler as Zombie; the method reference takes
        // the entity as passed, so no cast is written.
        MobTickDispatcher.registerPre(MobTickDispatcher.TickHook.of(EntityType.HUSK, 10,
                UndeadInfectionEventHandler::tick));
        MobTickDispatcher.registerPre(MobTickDispatcher.TickHook.of(EntityType.DROWNED, 10,
                UndeadInfectionEventHandler::tick));

        // 孢子感染：近身光环
        MobTickDispatcher.registerPre(MobTickDispatcher.TickHook.of(EntityType.ZOMBIE, 2,
                UndeadInfectionEventHandler::tickAura));
        // The aura handler uses stride 2, five times as often as the infection tick above, and is
        // registered once for each of the same three types.
        MobTickDispatcher.registerPre(MobTickDispatcher.TickHook.of(EntityType.HUSK, 2,
                UndeadInfectionEventHandler::tickAura));
        MobTickDispatcher.registerPre(MobTickDispatcher.TickHook.of(EntityType.DROWNED, 2,
                UndeadInfectionEventHandler::tickAura));

        // Mob: 和平效果 (post)
        MobTickDispatcher.registerPost(MobTickDispatcher.TickHook.ofClass(Mob.class, 5,
                le -> PeaceEffectEventHandler.tick((Mob) le)));

        // 灾厄村民: 按相位 (phase 0..3) 交错执行
        MobTickDispatcher.registerPost(MobTickDispatcher.TickHook.of(EntityType.PILLAGER, 4, 0,
                le -> IllagerEventHandler.tickPillager((Pillager) le)));
        // All four illager hooks share stride 4 and differ only in the phase argument 0 to 3. By
        // the stride rule each type fires once per 4 ticks, and per the group comment the four
        // phases fall on different ticks.
        MobTickDispatcher.registerPost(MobTickDispatcher.TickHook.of(EntityType.VINDICATOR, 4, 1,
                le -> IllagerEventHandler.tickVindicator((Vindicator) le)));
        MobTickDispatcher.registerPost(MobTickDispatcher.TickHook.of(EntityType.EVOKER, 4, 2,
                le -> IllagerEventHandler.tickEvoker((Evoker) le)));
        MobTickDispatcher.registerPost(MobTickDispatcher.TickHook.of(EntityType.ILLUSIONER, 4, 3,
                le -> IllagerEventHandler.tickIllusioner((Illusioner) le)));

        // 史莱姆/岩浆怪
        MobTickDispatcher.registerPost(MobTickDispatcher.TickHook.of(EntityType.SLIME, 1,
                le -> SlimeLikeBehavior.tickSlime((Slime) le)));
        // Slime and magma cube are registered as separate types with separate handler methods,
        // each running every tick as a post hook.
        MobTickDispatcher.registerPost(MobTickDispatcher.TickHook.of(EntityType.MAGMA_CUBE, 1,
                le -> SlimeLikeBehavior.tickMagma((MagmaCube) le)));

        // 诡异夜声：仅对 ServerPlayer 生效
        MobTickDispatcher.registerPost(MobTickDispatcher.TickHook.of(EntityType.PLAYER, 20, le -> {
            // Not every entity of type PLAYER is a ServerPlayer, so the pattern match narrows the
            // type and does nothing for any other player object.
            if (le instanceof ServerPlayer sp) EerieNightSoundHandler.tick(sp);
        }));

        // 派发表只读化
        MobTickDispatcher.freeze();
    }
}
