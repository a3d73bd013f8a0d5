// Stand-in for Minecraft's BucketItem: a bucket that holds a fluid; used, it takes up the source or places the fluid where the player looks.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Water is placed even in an ultrawarm dimension such as the Nether here, and no sound or game
 * event is emitted; Minecraft evaporates it.
 */
public class BucketItem extends Item {
    public final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }

    public Fluid getFluid() {
        return content;
    }

    /** Looks from the player's eyes (five blocks at most): an empty bucket takes the first source it meets, a full one fills the air before the first block. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        double yaw = Math.toRadians(player.getYRot()), pitch = Math.toRadians(player.getXRot());
        double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
        BlockPos last = null;
        for (double d = 0; d <= 5.0; d += 0.05) {
            BlockPos pos = BlockPos.containing(player.getX() + dx * d, player.getEyeY() + dy * d, player.getZ() + dz * d);
            BlockState state = level.getBlockState(pos);
            if (content == Fluids.EMPTY && state.getBlock() instanceof LiquidBlock liquid && state.getFluidState().isSource()) {
                ItemStack filled = liquid.pickupBlock(player, level, pos, state);
                return InteractionResultHolder.sidedSuccess(ItemUtils.createFilledResult(stack, player, filled), level.isClientSide);
            }
            if (!state.isAir() && state.getFluidState().isEmpty()) {
                if (content == Fluids.EMPTY || last == null) break;
                level.setBlock(last, content.defaultFluidState().createLegacyBlock(), 11);
                return InteractionResultHolder.sidedSuccess(player.getAbilities().instabuild ? stack : new ItemStack(Items.BUCKET), level.isClientSide);
            }
            if (state.isAir()) last = pos;
        }
        return InteractionResultHolder.pass(stack);
    }
}
