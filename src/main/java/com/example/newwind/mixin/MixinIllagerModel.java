/*
 * Overlays a drinking pose on illager models whose main-hand item is a potion or goat horn.
 * Running after the vanilla pose is set, it eases the arms and head from that pose toward fixed
 * targets over EASE_TICKS. It then adds small per-entity wobbles and a periodic gulp pulse. Timing
 * comes from IllagerDrinkAnimState, and the optional nose child gets its own small motion.
 */
package com.example.newwind.mixin;

import com.example.newwind.client.render.IllagerDrinkAnimState;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(IllagerModel.class)
public abstract class MixinIllagerModel {

    // ── Tuning: drinking wobble ────────────────────────────────────────────────────
    private static final float EASE_TICKS               = 8.0f;

    // Drinking pose: absolute targets
    private static final float TARGET_RIGHT_ARM_X = -1.45f;
    private static final float TARGET_RIGHT_ARM_Y = -0.30f;
    private static final float TARGET_HEAD_X      = -0.35f;

    // Gulp pulse: frequency and amplitudes
    private static final float GULP_FREQ         = 0.5f;
    private static final float GULP_HEAD_AMP     = 0.075f;   // radians, head pitch "gulp"
    private static final float GULP_ARM_AMP      = 0.06f;   // radians, drinking arm forward push
    private static final float GULP_NOSE_AMP     = 0.035f;   // radians, nose pitch/bob

    // ── Fields we touch (non‑public in vanilla) ─────────────────────────────────────
    @Shadow private ModelPart arms;     // crossed arms at chest — we hide this while drinking
    @Shadow private ModelPart rightArm;
    @Shadow private ModelPart leftArm;
    @Shadow private ModelPart head;

    /**
     * Injected at TAIL so the vanilla pose is already set; each lerp below blends from it.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/Entity;FFFFF)V", at = @At("TAIL"), require = 0)
    private void newwind$drinkAnimation(
            Entity entityObj,
            float limbSwing,
            float limbSwingAmount,
            float ageInTicks,
            float netHeadYaw,
            float headPitch,
            CallbackInfo ci) {

        // Only illagers are posed; other entities using this model keep the vanilla pose.
        if (!(entityObj instanceof AbstractIllager entity)) {
            return;
        }

        ItemStack mainHand = entity.getMainHandItem();
        if (mainHand.isEmpty()) {
            return;
        }

        // Anything other than a potion item or a goat horn leaves the vanilla pose untouched.
        boolean isDrinkLike = mainHand.getItem() instanceof PotionItem || mainHand.is(Items.GOAT_HORN);
        if (!isDrinkLike) {
            return;
        }

        // Always hide the crossover arms and show the two free arms when actually drinking
        this.arms.visible     = false;
        // The crossed-arms part is hidden and both separate arms shown, so the drinking arm can
        // move freely.
        this.rightArm.visible = true;
        this.leftArm.visible  = true;

        // Fraction of the current tick for smooth interpolation, e.g. ageInTicks 100.4 with
        // tickCount 100 gives 0.4.
        float partialTick   = Mth.clamp(ageInTicks - entity.tickCount, 0.0F, 1.0F);
        // Elapsed drinking time drives every phase below and is treated as ticks, since it is
        // divided by EASE_TICKS.
        float drinkElapsed  = IllagerDrinkAnimState.elapsed(entity, partialTick);

        // smoothstep ease-in
        float easeIn = Mth.clamp(drinkElapsed / EASE_TICKS, 0.0f, 1.0f);
        // Smoothstep maps elapsed 0 to 8 ticks onto blend 0 to 1 with soft ends, e.g. 4 ticks
        // gives easeIn 0.5 and blend 0.5·0.5·(3−1) = 0.5.
        float blend = easeIn * easeIn * (3.0f - 2.0f * easeIn);

        // Per-entity offset so identical loops never sync
        float wobbleFreq = 0.045f + (entity.getId() % 10) * 0.004f;
        // An entity id of 7 gives 0.045 + 7·0.004 = 0.073, so neighbouring drinkers drift out of
        // step.
        float wobblePhase = drinkElapsed * wobbleFreq;

        // Idle wobble
        float armTremor = Mth.sin(wobblePhase * 1.8f) * 0.025f * blend;
        // Every wobble term is scaled by blend, so all of them start at zero and reach full size
        // only after the ease-in.
        float armYWobble = Mth.cos(wobblePhase * 1.2f + 0.4f) * 0.02f * blend;
        float headBobX = Mth.cos(wobblePhase * 0.9f + 0.5f) * 0.04f * blend;
        float headBobY = Mth.sin(wobblePhase * 0.7f) * 0.035f * blend;
        float leftArmSway = Mth.sin(wobblePhase * 0.8f + 1.2f) * 0.03f * blend;

        // Gulp: slow sharp pulses for all drinking mobs.
        float gulpPhase = drinkElapsed * GULP_FREQ;
        float gulpRaw = Mth.sin(gulpPhase);
        // Multiplying by its own absolute value keeps the sign but squares the size, e.g. 0.5
        // becomes 0.25 while peaks stay at ±1, which makes the pulses sharper. With GULP_FREQ 0.5
        // one cycle lasts about 12.6 ticks.
        float gulpPulse = gulpRaw * Math.abs(gulpRaw); // sharpened pulse

        // A left-handed illager drinks with its left arm, so the arm roles, the yaw target and the
        // wobble signs are mirrored.
        boolean leftHanded = entity.getMainArm() == HumanoidArm.LEFT;
        ModelPart drinkArm = leftHanded ? this.leftArm : this.rightArm;
        ModelPart offArm = leftHanded ? this.rightArm : this.leftArm;

        float drinkArmYTarget = leftHanded ? 0.30f : -0.30f;
        float offArmSwaySign = leftHanded ? -1.0f : 1.0f;

        // Holding pose
        float gulpArm = -GULP_ARM_AMP * Math.max(gulpPulse, 0.0F) * blend;
        // At full blend the arm's pitch is TARGET_RIGHT_ARM_X plus tremor and gulp; the negative
        // gulp lifts the arm further.
        drinkArm.xRot = Mth.lerp(blend, drinkArm.xRot, TARGET_RIGHT_ARM_X) + armTremor + gulpArm;
        drinkArm.yRot = Mth.lerp(blend, drinkArm.yRot, drinkArmYTarget) + armYWobble * offArmSwaySign;
        drinkArm.zRot = Mth.lerp(blend, drinkArm.zRot, 0.0f);

        // Keep off-arm as baseline but with very subtle motion for lively feel
        offArm.xRot = Mth.lerp(blend, offArm.xRot, 0.0f) + leftArmSway * offArmSwaySign;
        // The off arm's yaw and roll ease back to zero as the drinking pose takes over.
        offArm.yRot = Mth.lerp(blend, offArm.yRot, 0.0F);
        offArm.zRot = Mth.lerp(blend, offArm.zRot, 0.0F);

        // Head wobble + gulp pulses for all drinkers
        float gulpHead = -GULP_HEAD_AMP * Math.max(gulpPulse, 0.0F) * blend;
        // The negative gulp term tips the head further back on each pulse.
        this.head.xRot = Mth.lerp(blend, this.head.xRot, TARGET_HEAD_X) + headBobX + gulpHead;
        // Same as lerping the yaw toward 0, so the vanilla head turn fades as blend reaches 1 and
        // only the bob remains.
        this.head.yRot = this.head.yRot * (1.0f - blend) + headBobY;

        // Not every model's head has a nose child, so nose motion is skipped when the lookup
        // fails.
        ModelPart nose = newwind$noseOrNull(this.head);
        if (nose != null) {
            float gulpNose = -GULP_NOSE_AMP * Math.max(gulpPulse, 0.0F) * blend;
            float noseDrift = Mth.cos(wobblePhase * 0.7f) * 0.025f * blend;
            // The nose angles are set outright rather than blended, because they sit on top of the
            // head's own rotation.
            nose.xRot = gulpNose;
            nose.zRot = noseDrift;
        }
    }

    /**
     * getChild throws when the part has no such child; the catch turns that into null for the
     * caller.
     */
    private static ModelPart newwind$noseOrNull(ModelPart head) {
        try {
            return head.getChild("nose");
        } catch (RuntimeException ignored) {
            return null;
        }
    }
}
