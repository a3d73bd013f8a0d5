/*
 * Ties the silver arrow item to its projectile: when a bow or crossbow fires it, the arrow created
 * is a silver arrow entity instead of the plain one.
 */
package com.example.newwind.item;

import com.example.newwind.entity.SilverArrowEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The silver arrow: bows and crossbows loaded with it fire a {@link SilverArrowEntity}.
 */
public class SilverArrowItem extends ArrowItem {

    public SilverArrowItem(Properties properties) {
        super(properties);
    }

    @Override
    public AbstractArrow createArrow(Level level, ItemStack ammo, LivingEntity shooter, @Nullable ItemStack weapon) {
        // One copy of the ammunition rides with the arrow so it can be picked back up as a single
        // silver arrow; weapon may be null.
        return new SilverArrowEntity(level, shooter, ammo.copyWithCount(1), weapon);
    }
}
