package com.example.newwind.event;

import com.example.newwind.registry.ModBlocks;

import java.util.function.Predicate;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarvedPumpkinBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.minecraft.world.level.block.state.pattern.BlockPattern;
import net.minecraft.world.level.block.state.pattern.BlockPatternBuilder;
import net.minecraft.world.level.block.state.predicate.BlockStatePredicate;

/**
 * Iron golem building with a silver block.
 *
 *  1. checks the reinforced pattern (pumpkin on top, iron blocks on the
 *     sides and bottom, a silver block in the middle row),
 *  2. on match, spawns an iron golem and fires the summoned-entity
 *     trigger for the nearest player,
 *  3. {@link #tryGrantFailAdvancement} checks the vanilla pattern and grants
 *     "story/iron_golem_fail" to the nearest player.
 *
 * The pattern definitions live here so the event handler stays thin.
 */
public final class ReinforcedGolemBuilder {
    /** Matches a carved pumpkin or jack-o-lantern in the head slot. */
    private static final Predicate<BlockState> PUMPKIN_PRED =
            state -> state != null
                && (state.is(Blocks.CARVED_PUMPKIN) || state.is(Blocks.JACK_O_LANTERN));

    /**
     * Volatile is needed for double-checked locking, so a thread never sees a partly built
     * pattern.
     */
    private static volatile BlockPattern REINFORCED_PATTERN;
    private static volatile BlockPattern VANILLA_PATTERN;

    private ReinforcedGolemBuilder() { }

    /**
     * Reinforced golem pattern:
     *   row 0 (head):   ~ ^ ~
     *   row 1 (body):   # $ #
     *   row 2 (legs):   ~ # ~
     *
     * '^' = pumpkin / jack-o-lantern, '$' = silver block, '#' = iron block, '~' = air/replaceable.
     */
    public static BlockPattern reinforcedPattern() {
        // Built lazily, so SILVER_BLOCK.get() is first called on use rather than at class load.
        // The local copy avoids a second volatile read.
        BlockPattern cached = REINFORCED_PATTERN;
        if (cached != null) return cached;
        synchronized (ReinforcedGolemBuilder.class) {
            // Re-checked under the lock, so racing threads build the pattern only once.
            if (REINFORCED_PATTERN == null) {
                REINFORCED_PATTERN = BlockPatternBuilder.start()
                        .aisle("~^~", "#$#", "~#~")
                        .where('^', BlockInWorld.hasState(PUMPKIN_PRED))
                        .where('#', BlockInWorld.hasState(BlockStatePredicate.forBlock(Blocks.IRON_BLOCK)))
                        .where('$', BlockInWorld.hasState(BlockStatePredicate.forBlock(
                                ModBlocks.SILVER_BLOCK.get())))
                        .where('~', blockInWorld -> blockInWorld.getState().canBeReplaced())
                        .build();
            }
            return REINFORCED_PATTERN;
        }
    }

    /**
     * Vanilla iron golem pattern - pumpkin on top, iron blocks below.
     * Used for the "story/iron_golem_fail" advancement.
     */
    public static BlockPattern vanillaPattern() {
        BlockPattern cached = VANILLA_PATTERN;
        if (cached != null) return cached;
        synchronized (ReinforcedGolemBuilder.class) {
            // Same lazy, double-checked build as reinforcedPattern.
            if (VANILLA_PATTERN == null) {
                VANILLA_PATTERN = BlockPatternBuilder.start()
                        .aisle("~^~", "###", "~#~")
                        .where('^', BlockInWorld.hasState(PUMPKIN_PRED))
                        .where('#', BlockInWorld.hasState(BlockStatePredicate.forBlock(Blocks.IRON_BLOCK)))
                        .where('~', blockInWorld -> blockInWorld.getState().canBeReplaced())
                        .build();
            }
            return VANILLA_PATTERN;
        }
    }

    /**
     * Try to spawn a reinforced golem around {@code pumpkinPos}.
     * Returns true on success.
     *
     * <p>Clears the pattern blocks and spawns an iron golem in their place.
     */
    public static boolean trySpawnReinforced(ServerLevel level, BlockPos pumpkinPos) {
        BlockPattern.BlockPatternMatch match = reinforcedPattern().find(level, pumpkinPos);
        // A missing or partial reinforced pattern leaves the world untouched.
        if (match == null) return false;

        IronGolem golem = EntityType.IRON_GOLEM.create(level);
        // Bailing out here happens before any blocks are cleared, so a failed create never
        // consumes them.
        if (golem == null) return false;
        golem.setPlayerCreated(true);
        // Clear the pattern, then spawn the golem at the bottom middle block.
        CarvedPumpkinBlock.clearPatternBlocks(level, match);
        // Column 1, row 2 is the middle leg block in the aisle layout. The +0.5 centres the golem
        // on it and +0.05 lifts it just above the floor.
        var spawn = match.getBlock(1, 2, 0).getPos();
        golem.moveTo(spawn.getX() + 0.5, spawn.getY() + 0.05, spawn.getZ() + 0.5, 0, 0);
        level.addFreshEntity(golem);

        // fire the summoned-entity trigger for the nearest player
        Player nearest = level.getNearestPlayer(
                pumpkinPos.getX() + 0.5, pumpkinPos.getY() + 0.5, pumpkinPos.getZ() + 0.5, 10.0, false);
        if (nearest instanceof ServerPlayer sp) {
            CriteriaTriggers.SUMMONED_ENTITY.trigger(sp, golem);
        }
        // send block updates for the cleared pattern blocks
        CarvedPumpkinBlock.updatePatternBlocks(level, match);
        return true;
    }

    /**
     * If the vanilla pattern matches around {@code pumpkinPos}, grant
     * "story/iron_golem_fail" to the nearest player within 10 blocks.
     * Returns true when the pattern matched.
     */
    public static boolean tryGrantFailAdvancement(ServerLevel level, BlockPos pumpkinPos) {
        BlockPattern.BlockPatternMatch match = vanillaPattern().find(level, pumpkinPos);
        // Matching here neither clears blocks nor spawns a golem; it only grants the advancement.
        if (match == null) return false;
        Player nearest = level.getNearestPlayer(
                pumpkinPos.getX() + 0.5, pumpkinPos.getY() + 0.5, pumpkinPos.getZ() + 0.5, 10.0, false);
        // The advancement is only granted to a server player within 10 blocks of the pumpkin; with
        // no such player, nothing is granted but true is still returned.
        if (nearest instanceof ServerPlayer sp) {
            AdvancementEventHandler.grantAdvancement(sp, "story/iron_golem_fail");
        }
        return true;
    }
}
