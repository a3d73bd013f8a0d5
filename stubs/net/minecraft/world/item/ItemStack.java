// Stand-in for Minecraft's ItemStack: item, count and a data-component map (the item's defaults copied, then changed).
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /**
     * Only id and count are coded: components are neither written nor read, and count has no range
     * check, whereas Minecraft's codec carries the component patch and limits count to 1 to 99.
     */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount)
    ).apply(i, (item, count) -> new ItemStack(item, count)));
    /**
     * This is the same codec as CODEC, unlike Minecraft, where the optional codec also accepts and
     * writes the empty stack.
     */
    public static final Codec<ItemStack> OPTIONAL_CODEC = CODEC;

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        if (this.item != null) {
            for (DataComponentType<?> t : this.item.components().keySet()) components.put(t, this.item.components().get(t));
        }
    }

    public ItemStack(Holder<Item> item) {
        this(item.value(), 1);
    }

    public ItemStack(Holder<Item> item, int count) {
        this(item.value(), count);
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public Holder<Item> getItemHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem());
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int n) {
        setCount(count + n);
    }

    public void shrink(int n) {
        grow(-n);
    }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack out = new ItemStack(item, n);
        out.components.clear();
        out.components.putAll(components);
        return out;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return getItemHolder().is(tag);
    }

    public boolean is(Holder<Item> holder) {
        return getItem() == holder.value();
    }

    // --- data components ---

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (this == EMPTY) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return this == EMPTY ? null : (T) components.remove(type);
    }

    public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> op) {
        return set(type, op.apply(getOrDefault(type, fallback)));
    }

    public DataComponentMap getComponents() {
        return new DataComponentMap.Simple(java.util.Collections.unmodifiableMap(components));
    }

    public void applyComponents(DataComponentMap map) {
        if (this == EMPTY) return;
        for (DataComponentType<?> t : map.keySet()) components.put(t, map.get(t));
    }

    // --- stacking, damage ---

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && !has(DataComponents.UNBREAKABLE) && has(DataComponents.DAMAGE);
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /** Adds damage; returns true when the stack broke (and was shrunk). */
    private boolean hurt(int amount) {
        if (!isDamageableItem() || amount <= 0) return false;
        // The amount goes in whole: no enchantment such as Unbreaking reduces it, as Minecraft's
        // damage step does before it adds damage.
        int damage = getDamageValue() + amount;
        set(DataComponents.DAMAGE, damage);
        if (damage >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
            return true;
        }
        return false;
    }

    public void hurtAndBreak(int amount, ServerLevel level, @Nullable LivingEntity entity, Consumer<Item> onBreak) {
        if (entity instanceof Player p && p.getAbilities().instabuild) return;
        Item broken = getItem();
        if (hurt(amount)) onBreak.accept(broken);
    }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level().isClientSide()) return;
        if (entity instanceof Player p && p.getAbilities().instabuild) return;
        Item broken = getItem();
        if (hurt(amount)) entity.onEquippedItemBroken(broken, slot);
    }

    // --- enchantments ---

    // --- names and item hooks ---

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    public ItemStack getCraftingRemainingItem() {
        Item rem = getItem().getCraftingRemainingItem();
        return rem == null ? EMPTY : new ItemStack(rem);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public InteractionResult useOn(UseOnContext context) {
        // The call is passed straight to the item; Minecraft first applies its adventure-mode
        // placement check here and afterwards awards the item-used statistic.
        return getItem().useOn(context);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public UseAnim getUseAnimation() {
        return getItem().getUseAnimation(this);
    }

    // --- comparison ---

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    // --- saving (id, count and the persistent components that differ from the item's defaults) ---

    public Tag save(HolderLookup.Provider registries) {
        return save(registries, new CompoundTag());
    }

    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        CompoundTag tag = prefix instanceof CompoundTag c ? c : new CompoundTag();
        // An empty stack is written as the air id with count 0, whereas Minecraft throws rather
        // than encode an empty stack.
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        CompoundTag comps = new CompoundTag();
        DataComponentMap defaults = getItem().components();
        for (Map.Entry<DataComponentType<?>, Object> e : components.entrySet()) {
            // Only values that differ from the item's defaults are written, so a default removed
            // from the stack leaves no trace and comes back on reload; Minecraft's component patch
            // records such removals as keys starting with "!".
            if (e.getKey().isTransient() || Objects.equals(defaults.get(e.getKey()), e.getValue())) continue;
            encode(e.getKey(), e.getValue()).ifPresent(t -> comps.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).toString(), t));
        }
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> Optional<Tag> encode(DataComponentType<T> type, Object value) {
        return type.codec().encodeStart(NbtOps.INSTANCE, (T) value).result();
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c) || !c.contains("id")) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(c.getString("id"));
        Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        if (item == null || item == Items.AIR) return Optional.empty();
        ItemStack stack = new ItemStack(item, c.contains("count") ? c.getInt("count") : 1);
        if (c.contains("components")) {
            CompoundTag comps = c.getCompound("components");
            for (String key : comps.getAllKeys()) {
                ResourceLocation typeId = ResourceLocation.tryParse(key);
                DataComponentType<?> type = typeId == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
                if (type != null && !type.isTransient()) decodeInto(stack, type, comps.get(key));
            }
        }
        return Optional.of(stack);
    }

    private static <T> void decodeInto(ItemStack stack, DataComponentType<T> type, Tag tag) {
        type.codec().parse(NbtOps.INSTANCE, tag).result().ifPresent(v -> stack.set(type, v));
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
