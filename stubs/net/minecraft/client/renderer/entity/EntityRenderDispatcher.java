// Stand-in for Minecraft's EntityRenderDispatcher: the entity renderers made from the registered providers, plain living-entity ones for vanilla types, with the mods' layers added.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    /** What a resource reload does: makes every renderer, then posts AddLayers on the mod bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onResourceManagerReload(IEventBus modBus) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        renderers.clear();
        // Of vanilla types, only the eleven listed here get built-in renderers, each a Plain one
        // on a bare model, whereas Minecraft has its own renderer class for each entity type.
        for (EntityType<?> type : new EntityType<?>[] {EntityType.PILLAGER, EntityType.VINDICATOR, EntityType.EVOKER, EntityType.ILLUSIONER}) {
            ModelPart root = part("body", "arms", "left_leg", "right_leg", "left_arm", "right_arm");
            root.children().put("head", part("hat", "nose"));
            renderers.put(type, new Plain(context, new IllagerModel(root), type));
        }
        for (EntityType<?> type : new EntityType<?>[] {EntityType.SKELETON, EntityType.STRAY, EntityType.WITHER_SKELETON,
                EntityType.PIGLIN, EntityType.PIGLIN_BRUTE, EntityType.ZOMBIFIED_PIGLIN}) {
            renderers.put(type, new Plain(context, new HumanoidModel(part("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg")), type));
        }
        renderers.put(EntityType.VILLAGER, new Plain(context, new VillagerModel(part("head", "body")), EntityType.VILLAGER));
        EntityRenderersEvent.RegisterRenderers.getEntityRenderers().forEach((type, provider) -> renderers.put(type, provider.create(context)));
        modBus.post(new EntityRenderersEvent.AddLayers(renderers, context));
    }

    private static ModelPart part(String... children) {
        Map<String, ModelPart> parts = new HashMap<>();
        for (String name : children) parts.put(name, new ModelPart(new HashMap<>()));
        return new ModelPart(parts);
    }

    /** A plain living-entity renderer with the vanilla type's model and texture. */
    private static final class Plain<T extends LivingEntity, M extends EntityModel<T>> extends LivingEntityRenderer<T, M> {
        private final ResourceLocation texture;

        Plain(EntityRendererProvider.Context context, M model, EntityType<?> type) {
            super(context, model, 0.5F);
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            // For pillager this gives minecraft:textures/entity/pillager.png, while Minecraft's
            // renderer uses textures/entity/illager/pillager.png.
            this.texture = id.withPath("textures/entity/" + id.getPath() + ".png");
        }

        @Override
        public ResourceLocation getTextureLocation(T entity) {
            return texture;
        }
    }
}
