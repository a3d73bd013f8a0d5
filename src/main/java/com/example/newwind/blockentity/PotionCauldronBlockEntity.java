/*
 * Stores a potion and a splash flag for a cauldron block. Each setter normalises the value and
 * then calls sync, which marks the block entity changed and, on the server, sends a block update
 * so clients refresh. Saving writes only values that differ from the empty state, and loading
 * falls back to empty or false for missing or unreadable tags. The client update tag is built by
 * the same saveAdditional, so clients and saves see the same fields.
 */
package com.example.newwind.blockentity;

import com.example.newwind.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the potion inside a potion cauldron and whether it is a splash potion.
 * An empty cauldron reports {@link PotionContents#EMPTY} itself (callers compare by identity).
 * Saved with the block entity and sent to clients, which tint the liquid by it.
 */
public class PotionCauldronBlockEntity extends BlockEntity {
    private static final String TAG_CONTENTS = "Contents";
    /**
     * These keys name the fields in saved data. Renaming them would make existing saves load as
     * empty and not splash.
     */
    private static final String TAG_SPLASH = "Splash";

    /**
     * The rule kept here is that no potion is always the shared EMPTY instance. Both normalize
     * calls maintain it, and saveAdditional depends on it.
     */
    private PotionContents contents = PotionContents.EMPTY;
    private boolean splash = false;

    public PotionCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.POTION_CAULDRON.get(), pos, state);
    }

    public PotionContents getContents() {
        return contents;
    }

    public void setContents(PotionContents contents) {
        // The value is normalised before being stored, so identity checks against EMPTY stay valid
        // whatever the caller passes.
        this.contents = normalize(contents);
        sync();
    }

    public boolean isSplash() {
        return splash;
    }

    public void setSplash(boolean splash) {
        this.splash = splash;
        sync();
    }

    /** Maps "no potion" onto the shared {@link PotionContents#EMPTY} instance. */
    private static PotionContents normalize(PotionContents contents) {
        // Both null and any value equal to EMPTY become the shared instance. Anything else is
        // stored as given.
        return contents == null || contents.equals(PotionContents.EMPTY) ? PotionContents.EMPTY : contents;
    }

    private void sync() {
        // setChanged runs on both sides so the change is saved. The block update is sent only from
        // the server, since clients receive rather than send.
        this.setChanged();
        if (this.level != null && !this.level.isClientSide()) {
            // Old and new state are the same block state, so this only triggers sending the block
            // entity's data to clients.
            this.level.sendBlockUpdated(this.getBlockPos(), this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An identity check is enough here because of the normalisation rule, and an empty
        // cauldron writes no Contents key at all.
        if (contents != PotionContents.EMPTY) {
            // If encoding fails, the key is simply left out, and the cauldron then loads as empty.
            PotionContents.CODEC.encodeStart(NbtOps.INSTANCE, contents).result()
                    .ifPresent(encoded -> tag.put(TAG_CONTENTS, encoded));
        }
        // Only true is written. A missing key reads back as false in loadAdditional.
        if (splash) tag.putBoolean(TAG_SPLASH, true);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        PotionContents loaded = PotionContents.EMPTY;
        if (tag.contains(TAG_CONTENTS)) {
            // Data that fails to parse falls back to EMPTY instead of failing the load.
            loaded = PotionContents.CODEC.parse(NbtOps.INSTANCE, tag.get(TAG_CONTENTS)).result().orElse(PotionContents.EMPTY);
        }
        this.contents = normalize(loaded);
        // A missing Splash key gives false, which matches saveAdditional writing only true.
        this.splash = tag.getBoolean(TAG_SPLASH);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // Reusing saveAdditional puts the potion and splash flag into the data clients receive
        // when the chunk loads.
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries this block entity's update tag, and it is what the sendBlockUpdated
        // call in sync delivers to clients.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
