/*
 * Lists the flower kinds, each with a lowercase serialized name and the item it stands for. The
 * save codec and the network stream codec both use that name. The network codec sends the name as
 * a UTF-8 string and decodes it through byName, so an unknown name arrives as RANDOM instead of
 * failing. Two fixed lists group the kinds, one for placement and one for the four coloured
 * tulips.
 */
package com.example.newwind.block;

import com.example.newwind.registry.ModItems;
import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Flower type with its serialized name and the matching flower item.
 */
public enum FlowerType implements StringRepresentable {
    RANDOM("random"),
    TULIP("tulip"),
    DANDELION("dandelion"),
    POPPY("poppy"),
    BLUE_ORCHID("blue_orchid"),
    ALLIUM("allium"),
    AZURE_BLUET("azure_bluet"),
    OXEYE_DAISY("oxeye_daisy"),
    CORNFLOWER("cornflower"),
    LILY_OF_THE_VALLEY("lily_of_the_valley"),
    DEAD_MANS_EYE("dead_mans_eye"),
    RED_TULIP("red_tulip"),
    ORANGE_TULIP("orange_tulip"),
    WHITE_TULIP("white_tulip"),
    PINK_TULIP("pink_tulip");

    public static final Codec<FlowerType> CODEC = StringRepresentable.fromEnum(FlowerType::values);
    public static final StreamCodec<ByteBuf, FlowerType> STREAM_CODEC = ByteBufCodecs
            .STRING_UTF8
            .map(FlowerType::byName, FlowerType::getSerializedName);

    /**
     * Holds nine kinds, including the generic TULIP but not RANDOM, DEAD_MANS_EYE or the coloured
     * tulips.
     */
    public static final List<FlowerType> PLACEMENT_POOL = List.of(
            TULIP,
            DANDELION,
            POPPY,
            BLUE_ORCHID,
            ALLIUM,
            AZURE_BLUET,
            OXEYE_DAISY,
            CORNFLOWER,
            LILY_OF_THE_VALLEY
    );

    public static final List<FlowerType> TULIP_VARIANTS = List.of(
            RED_TULIP,
            ORANGE_TULIP,
            WHITE_TULIP,
            PINK_TULIP
    );

    /**
     * Built once when the class loads, from every constant. Each serialized name must be unique,
     * or toUnmodifiableMap throws on the duplicate key.
     */
    private static final Map<String, FlowerType> BY_NAME = Arrays.stream(values())
            .collect(Collectors.toUnmodifiableMap(FlowerType::getSerializedName, Function.identity()));

    private final String name;

    FlowerType(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    public Item getFlowerItem() {
        // RANDOM and TULIP return null, so callers must handle a missing item for them. Every
        // other kind maps to exactly one item.
        return switch (this) {
            case RANDOM, TULIP -> null; // no single fixed item
            case DANDELION -> Items.DANDELION;
            case POPPY -> Items.POPPY;
            case BLUE_ORCHID -> Items.BLUE_ORCHID;
            case ALLIUM -> Items.ALLIUM;
            case AZURE_BLUET -> Items.AZURE_BLUET;
            case OXEYE_DAISY -> Items.OXEYE_DAISY;
            case CORNFLOWER -> Items.CORNFLOWER;
            case LILY_OF_THE_VALLEY -> Items.LILY_OF_THE_VALLEY;
            case DEAD_MANS_EYE -> ModItems.DEAD_MANS_EYE_ITEM.get();
            case RED_TULIP -> Items.RED_TULIP;
            case ORANGE_TULIP -> Items.ORANGE_TULIP;
            case WHITE_TULIP -> Items.WHITE_TULIP;
            case PINK_TULIP -> Items.PINK_TULIP;
        };
    }

    public static FlowerType byName(String name) {
        // Any name not in the table, such as a misspelling, yields RANDOM rather than null.
        return BY_NAME.getOrDefault(name, RANDOM);
    }
}
