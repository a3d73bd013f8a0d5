// Stand-in for Minecraft's WeatheringCopper: the copper oxidation chain (unaffected -> exposed -> weathered -> oxidized).
package net.minecraft.world.level.block;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.BlockState;

public interface WeatheringCopper {
    WeatherState getAge();

    /**
     * Minecraft also chains copper stairs, slabs and more; this map has only full and cut blocks,
     * so getNext is empty for others.
     */
    static Map<Block, Block> nextByBlock() {
        Map<Block, Block> m = new IdentityHashMap<>();
        m.put(Blocks.COPPER_BLOCK, Blocks.EXPOSED_COPPER);
        m.put(Blocks.EXPOSED_COPPER, Blocks.WEATHERED_COPPER);
        m.put(Blocks.WEATHERED_COPPER, Blocks.OXIDIZED_COPPER);
        m.put(Blocks.CUT_COPPER, Blocks.EXPOSED_CUT_COPPER);
        m.put(Blocks.EXPOSED_CUT_COPPER, Blocks.WEATHERED_CUT_COPPER);
        m.put(Blocks.WEATHERED_CUT_COPPER, Blocks.OXIDIZED_CUT_COPPER);
        return m;
    }

    static Optional<Block> getNext(Block block) { return Optional.ofNullable(nextByBlock().get(block)); }

    default Optional<BlockState> getNext(BlockState state) {
        return getNext(state.getBlock()).map(b -> b.withPropertiesOf(state));
    }

    enum WeatherState implements StringRepresentable {
        UNAFFECTED("unaffected"), EXPOSED("exposed"), WEATHERED("weathered"), OXIDIZED("oxidized");

        private final String name;
        WeatherState(String name) { this.name = name; }
        @Override public String getSerializedName() { return name; }
    }
}
