// Stand-in for Minecraft's TrimMaterial: an armour-trim material (asset name, ingredient, colour index, name).
package net.minecraft.world.item.armortrim;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public record TrimMaterial(String assetName, Item ingredient, float itemModelIndex, Map<?, String> overrideArmorMaterials,
                           Component description) {
    /**
     * Override armour materials are not encoded and always decode as an empty map; Minecraft's
     * codec keeps them as an optional field.
     */
    public static final Codec<TrimMaterial> DIRECT_CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.fieldOf("asset_name").forGetter(TrimMaterial::assetName),
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("ingredient").forGetter(TrimMaterial::ingredient),
            Codec.FLOAT.fieldOf("item_model_index").forGetter(TrimMaterial::itemModelIndex),
            ComponentSerialization.CODEC.fieldOf("description").forGetter(TrimMaterial::description)
    ).apply(inst, (asset, ingredient, index, description) -> new TrimMaterial(asset, ingredient, index, Map.of(), description)));

    public static TrimMaterial create(String assetName, Item ingredient, float itemModelIndex, Component description,
                                      Map<?, String> overrideArmorMaterials) {
        return new TrimMaterial(assetName, ingredient, itemModelIndex, overrideArmorMaterials, description);
    }
}
