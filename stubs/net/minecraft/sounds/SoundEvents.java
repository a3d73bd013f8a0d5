// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod names, registered as minecraft:<lower_case_field_name>.
package net.minecraft.sounds;

import com.google.common.collect.ImmutableList;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Ids here are minecraft: plus the lower-case field name, such as minecraft:anvil_use. Minecraft's
 * sound ids are dotted paths, such as minecraft:block.anvil.use, so anything that matches sound
 * ids by string sees different values. Only the listed sounds exist.
 */
public final class SoundEvents {
    public static final Holder.Reference<SoundEvent> AMBIENT_CAVE = registerForHolder("ambient_cave");
    public static final SoundEvent ANVIL_USE = register("anvil_use");
    public static final SoundEvent BELL_BLOCK = register("bell_block");
    public static final SoundEvent BOOK_PAGE_TURN = register("book_page_turn");
    public static final SoundEvent BOTTLE_EMPTY = register("bottle_empty");
    public static final SoundEvent BOTTLE_FILL = register("bottle_fill");
    public static final SoundEvent BREWING_STAND_BREW = register("brewing_stand_brew");
    public static final SoundEvent BRUSH_SAND = register("brush_sand");
    public static final SoundEvent BUBBLE_COLUMN_UPWARDS_AMBIENT = register("bubble_column_upwards_ambient");
    public static final SoundEvent BUCKET_EMPTY = register("bucket_empty");
    public static final SoundEvent BUCKET_FILL = register("bucket_fill");
    public static final SoundEvent CROSSBOW_SHOOT = register("crossbow_shoot");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = register("enchantment_table_use");
    public static final SoundEvent EVOKER_CAST_SPELL = register("evoker_cast_spell");
    public static final SoundEvent EVOKER_PREPARE_WOLOLO = register("evoker_prepare_wololo");
    public static final SoundEvent FIRE_EXTINGUISH = register("fire_extinguish");
    public static final SoundEvent FISHING_BOBBER_RETRIEVE = register("fishing_bobber_retrieve");
    public static final SoundEvent FROGSPAWN_HATCH = register("frogspawn_hatch");
    public static final SoundEvent GENERIC_DRINK = register("generic_drink");
    public static final SoundEvent GENERIC_EAT = register("generic_eat");
    public static final SoundEvent GENERIC_EXTINGUISH_FIRE = register("generic_extinguish_fire");
    public static final SoundEvent GENERIC_SPLASH = register("generic_splash");
    public static final SoundEvent ILLUSIONER_CAST_SPELL = register("illusioner_cast_spell");
    public static final SoundEvent ILLUSIONER_MIRROR_MOVE = register("illusioner_mirror_move");
    public static final SoundEvent ILLUSIONER_PREPARE_MIRROR = register("illusioner_prepare_mirror");
    public static final SoundEvent LAVA_EXTINGUISH = register("lava_extinguish");
    public static final SoundEvent MAGMA_CUBE_JUMP = register("magma_cube_jump");
    public static final SoundEvent MAGMA_CUBE_SQUISH = register("magma_cube_squish");
    public static final SoundEvent MAGMA_CUBE_SQUISH_SMALL = register("magma_cube_squish_small");
    public static final SoundEvent MUD_PLACE = register("mud_place");
    public static final SoundEvent PLAYER_BURP = register("player_burp");
    public static final SoundEvent SAND_PLACE = register("sand_place");
    public static final SoundEvent SLIME_BLOCK_HIT = register("slime_block_hit");
    public static final SoundEvent SLIME_BLOCK_PLACE = register("slime_block_place");
    public static final SoundEvent SLIME_BLOCK_STEP = register("slime_block_step");
    public static final SoundEvent SLIME_JUMP_SMALL = register("slime_jump_small");
    public static final SoundEvent SLIME_SQUISH = register("slime_squish");
    public static final SoundEvent SLIME_SQUISH_SMALL = register("slime_squish_small");
    public static final SoundEvent WANDERING_TRADER_DRINK_POTION = register("wandering_trader_drink_potion");
    public static final SoundEvent ZOMBIE_VILLAGER_CURE = register("zombie_villager_cure");
    public static final ImmutableList<Holder.Reference<SoundEvent>> GOAT_HORN_SOUND_VARIANTS = ImmutableList.of(
            registerForHolder("goat_horn_sound_0"),
            registerForHolder("goat_horn_sound_1"),
            registerForHolder("goat_horn_sound_2"),
            registerForHolder("goat_horn_sound_3"),
            registerForHolder("goat_horn_sound_4"),
            registerForHolder("goat_horn_sound_5"),
            registerForHolder("goat_horn_sound_6"),
            registerForHolder("goat_horn_sound_7"));

    private SoundEvents() {}

    private static SoundEvent register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
