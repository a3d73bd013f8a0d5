/*
 * Holds an alchemy cauldron's state: an ordered list of single-item ingredient stacks, a timed
 * activation measured in game ticks, the UUID of the player who started it, and a cached map of
 * summed axis values. Each mutator changes the fields and then calls sync, which marks the entity
 * dirty and, on the server, sends a block update. That update carries getUpdateTag's full NBT to
 * clients. The ingredient mutators also rebuild the axis sums first, but only on the server.
 * saveAdditional and loadAdditional round-trip all of this state, and onLoad reschedules the
 * completion tick after a chunk reload.
 */
package com.example.newwind.blockentity;

import com.example.newwind.alchemy.AlchemyIngredient;
import com.example.newwind.alchemy.AlchemyRecipeManager;
import com.example.newwind.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AlchemyCauldronBlockEntity extends BlockEntity {
    /**
     * addIngredient does not check this, so callers should test isFull first. On reload only saved
     * slots 0..4 are read back.
     */
    public static final int MAX_INGREDIENTS = 5;

    /**
     * Sentinel held in activationStartGameTime while idle. isActivating compares against it, and
     * saveAdditional skips the activation keys when it is set.
     */
    private static final long NOT_ACTIVATING = -1L;

    private static final String TAG_INGREDIENTS = "Ingredients";
    private static final String TAG_ACTIVATION_START = "ActivationStart";
    private static final String TAG_ACTIVATION_DURATION = "ActivationDuration";
    private static final String TAG_AXIS_SUMS = "AxisSums";
    private static final String TAG_ACTIVATOR = "ActivatorUuid";

    /**
     * Order matters: popIngredient removes the most recently added stack.
     */
    private final NonNullList<ItemStack> ingredients = NonNullList.create();
    private long activationStartGameTime = NOT_ACTIVATING;
    private int activationDuration = 0;
    private UUID activatorUuid = null;
    /** Cached axis-sums map (id → value), computed from ingredients via AlchemyRecipeManager.
     *  Updated whenever ingredients change. Persisted to NBT so the value is available immediately
     *  after chunk reload without waiting for a tick. */
    private Map<String, Integer> cachedAxisSums = Map.of();

    public AlchemyCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ALCHEMY_CAULDRON.get(), pos, state);
    }

    /**
     * On chunk reload, if we were activating, re-schedule a block tick to land at (or before)
     * the originally-planned completion time so we survive unloading.
     */
    @Override
    public void onLoad() {
        super.onLoad();
        if (this.level instanceof ServerLevel serverLevel && this.isActivating()) {
            long now = serverLevel.getGameTime();
            long elapsed = now - this.activationStartGameTime;
            long remaining = this.activationDuration - elapsed;
            // Example: start 1000, duration 200, now 1150 gives remaining 50, so delay 50. At now
            // 1300, remaining is -100, so delay falls back to 1 and the tick fires on the next
            // tick. The min() clamps a huge remaining value before the int cast.
            int delay = remaining > 0 ? (int) Math.min(remaining, Integer.MAX_VALUE) : 1;
            serverLevel.scheduleTick(this.getBlockPos(), this.getBlockState().getBlock(), delay);
        }
    }

    // === Public API ===

    public List<ItemStack> getIngredients() {
        return Collections.unmodifiableList(ingredients);
    }

    public int ingredientCount() { return ingredients.size(); }

    public boolean isFull() { return ingredients.size() >= MAX_INGREDIENTS; }

    public boolean isActivating() { return activationStartGameTime != NOT_ACTIVATING; }

    public long activationStartGameTime() { return activationStartGameTime; }

    public int activationDuration() { return activationDuration; }

    /** 0..1 progress through activation. */
    public float activationProgress(long currentGameTime, float partialTick) {
        // A zero or negative duration returns 0 instead of dividing by zero.
        if (!isActivating() || activationDuration <= 0) return 0f;
        // partialTick adds sub-tick interpolation. Example: start 100, duration 40, now 110,
        // partial 0.5 gives 10.5 / 40 ≈ 0.26.
        float elapsed = (currentGameTime - activationStartGameTime) + partialTick;
        // Client game time can briefly sit behind the synced start time; this clamps that case to
        // 0.
        if (elapsed < 0) return 0f;
        if (elapsed >= activationDuration) return 1f;
        return elapsed / activationDuration;
    }

    public void addIngredient(ItemStack stack) {
        // Stores a one-item copy, so later changes to the caller's stack do not affect the
        // cauldron.
        ingredients.add(stack.copyWithCount(1));
        recomputeSums();
        sync();
    }

    public ItemStack popIngredient() {
        if (ingredients.isEmpty()) return ItemStack.EMPTY;
        // Removes from the end, so ingredients come back out in reverse order of insertion.
        ItemStack last = ingredients.remove(ingredients.size() - 1);
        recomputeSums();
        sync();
        return last;
    }

    public List<ItemStack> drainAll() {
        // The copy is taken before clear(), so the returned list keeps the drained stacks.
        List<ItemStack> drained = new ArrayList<>(ingredients);
        ingredients.clear();
        recomputeSums();
        sync();
        return drained;
    }

    /** Persisted cache of {axis_id → sum}. Recomputed automatically when ingredients change. */
    public Map<String, Integer> getCachedAxisSums() {
        return cachedAxisSums;
    }

    private void recomputeSums() {
        // On the client, or before a level is attached, the cache is left as it was. Clients
        // instead receive the sums through the synced NBT in loadAdditional.
        if (this.level == null || this.level.isClientSide()) return; // server-authoritative
        Map<Item, AlchemyIngredient> lookup = AlchemyRecipeManager.INSTANCE.ingredients();
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (ItemStack stack : ingredients) {
            if (stack.isEmpty()) continue;
            AlchemyIngredient def = lookup.get(stack.getItem());
            // Items with no ingredient definition add nothing to the sums but still take a slot.
            if (def == null) continue;
            for (var e : def.axes().entrySet()) {
                // Values for the same axis id add together. For example, ingredients giving heat
                // +2 and heat -1 produce heat=1.
                sums.merge(e.getKey().id().toString(), e.getValue(), Integer::sum);
            }
        }
        // The map is replaced rather than mutated, so a map returned earlier by getCachedAxisSums
        // does not change.
        this.cachedAxisSums = sums;
    }

    /**
     * This overwrites any activation already running. onLoad and activationProgress both measure
     * from the start time set here.
     */
    public void startActivation(long currentGameTime, int duration, UUID activator) {
        this.activationStartGameTime = currentGameTime;
        this.activationDuration = duration;
        this.activatorUuid = activator;
        sync();
    }

    public void cancelActivation() {
        this.activationStartGameTime = NOT_ACTIVATING;
        this.activationDuration = 0;
        this.activatorUuid = null;
        sync();
    }

    public UUID activatorUuid() { return activatorUuid; }

    // === Sync / NBT helpers ===

    private void sync() {
        // setChanged flags the chunk for saving. The server-only block update with UPDATE_ALL
        // makes the client request getUpdatePacket.
        this.setChanged();
        if (this.level != null && !this.level.isClientSide()) {
            this.level.sendBlockUpdated(this.getBlockPos(), this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // With alwaysPutTag false, saveAllItems writes no "Items" key for an empty list. The check
        // below then skips the rename, and loading leaves the list empty.
        NonNullList<ItemStack> snapshot = NonNullList.withSize(ingredients.size(), ItemStack.EMPTY);
        for (int i = 0; i < ingredients.size(); i++) snapshot.set(i, ingredients.get(i));
        ContainerHelper.saveAllItems(tag, snapshot, false, registries);
        // Rename the default "Items" key to "Ingredients".
        if (tag.contains("Items")) {
            tag.put(TAG_INGREDIENTS, tag.get("Items"));
            tag.remove("Items");
        }
        // Leaving these keys out while idle makes loadAdditional restore the sentinel.
        if (activationStartGameTime != NOT_ACTIVATING) {
            tag.putLong(TAG_ACTIVATION_START, activationStartGameTime);
            tag.putInt(TAG_ACTIVATION_DURATION, activationDuration);
        }
        if (activatorUuid != null) tag.putUUID(TAG_ACTIVATOR, activatorUuid);
        // An empty sums map is not written, and it loads back as an empty map.
        if (!cachedAxisSums.isEmpty()) {
            CompoundTag sumsTag = new CompoundTag();
            for (var e : cachedAxisSums.entrySet()) sumsTag.putInt(e.getKey(), e.getValue());
            tag.put(TAG_AXIS_SUMS, sumsTag);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Clearing first makes a load into an existing instance, such as a client update, replace
        // the list instead of appending to it.
        ingredients.clear();
        if (tag.contains(TAG_INGREDIENTS)) {
            // ContainerHelper reads items only under the "Items" key, so the saved list is
            // rewrapped under that name.
            CompoundTag wrapper = new CompoundTag();
            wrapper.put("Items", tag.get(TAG_INGREDIENTS));
            NonNullList<ItemStack> loaded = NonNullList.withSize(MAX_INGREDIENTS, ItemStack.EMPTY);
            ContainerHelper.loadAllItems(wrapper, loaded, registries);
            // Empty slots are skipped, so the list stays dense with no gaps.
            for (ItemStack s : loaded) if (!s.isEmpty()) ingredients.add(s);
        }
        if (tag.contains(TAG_ACTIVATION_START)) {
            activationStartGameTime = tag.getLong(TAG_ACTIVATION_START);
            activationDuration = tag.getInt(TAG_ACTIVATION_DURATION);
        } else {
            activationStartGameTime = NOT_ACTIVATING;
            activationDuration = 0;
        }
        activatorUuid = tag.hasUUID(TAG_ACTIVATOR) ? tag.getUUID(TAG_ACTIVATOR) : null;
        Map<String, Integer> sums = new LinkedHashMap<>();
        if (tag.contains(TAG_AXIS_SUMS)) {
            CompoundTag sumsTag = tag.getCompound(TAG_AXIS_SUMS);
            for (String key : sumsTag.getAllKeys()) sums.put(key, sumsTag.getInt(key));
        }
        // The sums come from NBT rather than being recomputed, because recomputeSums does nothing
        // on the client.
        cachedAxisSums = sums;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // The update tag carries the full save data, so clients get the ingredients, activation
        // and sums.
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is built from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
