// Stand-in for Minecraft's BellBlock: ringing plays the bell sound (no bell block entity animation).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.jetbrains.annotations.Nullable;

public class BellBlock extends Block {

    public BellBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public boolean attemptToRing(Level level, BlockPos pos, @Nullable Direction direction) {
        if (!level.getBlockState(pos).is(this)) return false;
        // Only the sound is played in this stub. Minecraft's bell also starts its block entity's
        // ring animation and emits a game event, and returns false when no bell block entity is at
        // pos.
        level.playSound(null, pos, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 2.0F, 1.0F);
        return true;
    }
}
