/*
 * On each server-side mob conversion, copies the mod's gear tags, incubator-spawn tag and two
 * boolean attachments from the original entity to the resulting Mob, so these marks survive the
 * conversion. It handles the Post event, when the outcome entity already exists.
 */
package com.example.newwind.event;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.util.NewWindEntityTags;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingConversionEvent;

/**
 * 标签属性通用传播处理器：怪物转化时自动传递各类标签和附件数据。
 * <p>
 * 目前覆盖的传播场景：
 * <ul>
 *   <li>标签传递：清除装备标签、加倍装备标签、incubator_spawn 标签</li>
 *   <li>附件传递：重装骑兵附件、感染附件</li>
 * </ul>
 */
@EventBusSubscriber(modid = "newwind")
public class TagPropagationEventHandler {

    @SubscribeEvent
    public static void onLivingConversion(LivingConversionEvent.Post event) {
        // Client-side conversions are skipped, and an outcome that is not a Mob is ignored further
        // down; tags and attachments are copied only on the server.
        if (event.getEntity().level().isClientSide()) return;

        LivingEntity src = event.getEntity();
        if (!(event.getOutcome() instanceof Mob outcome)) return;

        // 清除装备标签传递，并立即清空转化后生物的装备
        if (src.getTags().contains(NewWindEntityTags.CLEAR_GEAR)) {
            outcome.addTag(NewWindEntityTags.CLEAR_GEAR);
            MobGearTagEventHandler.stripAllGear(outcome);
        }
        // 加倍装备标签传递
        else if (src.getTags().contains(NewWindEntityTags.DOUBLE_GEAR)) {
            outcome.addTag(NewWindEntityTags.DOUBLE_GEAR);
        }

        // 重装骑兵附件传递
        if (src.getData(ModAttachments.IS_HEAVY_CAVALRY.get())) {
            outcome.setData(ModAttachments.IS_HEAVY_CAVALRY.get(), true);
        }

        // 孵化生成标签与感染状态传递
        if (src.getTags().contains(NewWindEntityTags.INCUBATOR_SPAWN)) {
            outcome.addTag(NewWindEntityTags.INCUBATOR_SPAWN);
        }
        if (src.getData(ModAttachments.IS_INFECTED.get())) {
            outcome.setData(ModAttachments.IS_INFECTED.get(), true);
        }
    }
}
