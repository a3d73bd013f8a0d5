// Stand-in for Minecraft's BlockPatternBuilder: aisles of characters mapped to predicates (' ' matches anything).
package net.minecraft.world.level.block.state.pattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class BlockPatternBuilder {
    private final List<String[]> aisles = new ArrayList<>();
    private final Map<Character, Predicate<BlockInWorld>> lookup = new HashMap<>();

    private BlockPatternBuilder() {
        lookup.put(' ', b -> true);
    }

    public static BlockPatternBuilder start() { return new BlockPatternBuilder(); }

    public BlockPatternBuilder aisle(String... rows) {
        if (rows.length == 0 || rows[0].isEmpty()) throw new IllegalArgumentException("Empty pattern for aisle");
        // Width is checked only within this aisle, whereas Minecraft's builder also requires every
        // aisle to have the first aisle's height and width.
        for (String r : rows) if (r.length() != rows[0].length()) throw new IllegalArgumentException("Not all rows in the aisle have the same width");
        aisles.add(rows);
        return this;
    }

    public BlockPatternBuilder where(char symbol, Predicate<BlockInWorld> predicate) {
        lookup.put(symbol, predicate);
        return this;
    }

    @SuppressWarnings("unchecked")
    public BlockPattern build() {
        Predicate<BlockInWorld>[][][] grid = new Predicate[aisles.size()][][];
        for (int k = 0; k < aisles.size(); k++) {
            String[] rows = aisles.get(k);
            grid[k] = new Predicate[rows.length][rows[0].length()];
            for (int j = 0; j < rows.length; j++)
                for (int i = 0; i < rows[j].length(); i++) {
                    Predicate<BlockInWorld> p = lookup.get(rows[j].charAt(i));
                    if (p == null) throw new IllegalStateException("Predicate for '" + rows[j].charAt(i) + "' is missing");
                    grid[k][j][i] = p;
                }
        }
        return new BlockPattern(grid);
    }
}
