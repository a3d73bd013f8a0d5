// Stand-in for Minecraft's DamageSources: factory of damage sources over the damage type registry (vanilla types added on first use).
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private final Registry<DamageType> damageTypes;
    private final Map<ResourceKey<DamageType>, DamageSource> fixed = new HashMap<>();

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.registryOrThrow(Registries.DAMAGE_TYPE);
        DamageTypes.ALL.forEach(this::holder);
    }

    private Holder<DamageType> holder(ResourceKey<DamageType> key) {
        // A key missing from the registry is registered on the spot, with its path as message id
        // and exhaustion 0.1; Minecraft's DamageSources uses getHolderOrThrow and fails instead.
        return damageTypes.getHolder(key).<Holder<DamageType>>map(h -> h)
                .orElseGet(() -> Registry.registerForHolder(damageTypes, key, new DamageType(key.location().getPath(), 0.1F)));
    }

    public DamageSource source(ResourceKey<DamageType> key) { return fixed.computeIfAbsent(key, k -> new DamageSource(holder(k))); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) { return new DamageSource(holder(key), entity); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(holder(key), direct, causing); }

    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource inFire() { return source(DamageTypes.IN_FIRE); }
    public DamageSource lava() { return source(DamageTypes.LAVA); }
    public DamageSource starve() { return source(DamageTypes.STARVE); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob); }
}
