/*
 * Adds a debuff to hits from infected zombies. After damage lands, the handler checks the
 * attacker, its infection flag and the world difficulty, and only then gives the victim nausea and
 * hunger.
 */
package com.example.newwind.event;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.util.NewWindConstants;

import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * 战斗相关的杂项事件处理。
 */
@EventBusSubscriber(modid = "newwind")
public class ModCombatEvents {

    /**
     * 被感染的僵尸在普通/困难难度下造成伤害时，给受害者附加反胃和饥饿。
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        // getEntity() is the entity credited with the damage, and any subclass of Zombie passes
        // this pattern match too.
        if (!(event.getSource().getEntity() instanceof Zombie zombie)) {
            return;
        }
        if (!zombie.getData(ModAttachments.IS_INFECTED)) {
            return;
        }

        Difficulty diff = zombie.level().getDifficulty();
        if (diff != Difficulty.NORMAL && diff != Difficulty.HARD) {
            return;
        }

        LivingEntity victim = event.getEntity();
        int dur = NewWindConstants.INFECTED_ATTACK_EFFECT_DURATION_TICKS; // 3 秒 (60 tick)
        victim.addEffect(new MobEffectInstance(MobEffects.CONFUSION, dur, 0));
        victim.addEffect(new MobEffectInstance(MobEffects.HUNGER, dur, 0));
    }
}
