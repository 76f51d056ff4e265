/*
 * Stores an optional cat snapshot for a doll block and lazily builds a display cat from it. Saved
 * data, the placed item's component and client updates all arrive through setSnapshot, which drops
 * the cached cat so that getDisplayCat rebuilds it from the new snapshot on its next call. The
 * client is synced by sending the full saved tag, so it runs the same load path as the server.
 */
package com.pelratro.dressupcats.doll;

import com.pelratro.dressupcats.cat.CatSnapshot;
import com.pelratro.dressupcats.registry.ModBlocks;
import com.pelratro.dressupcats.registry.ModDataComponents;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Holds a cat snapshot, kept in the block's saved data, in the item's data component and in client updates. */
public class CatDollBlockEntity extends BlockEntity {
	private static final String SNAPSHOT_KEY = "Snapshot";

	// Negative, so a display cat's id stays apart from the ids of real entities.
	private static final AtomicInteger DISPLAY_IDS = new AtomicInteger(-1_000_000);

	private @Nullable CatSnapshot snapshot;
	private @Nullable Cat displayCat;

	public CatDollBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlocks.CAT_DOLL_ENTITY.get(), pos, state);
	}

	public @Nullable CatSnapshot getSnapshot() {
		return snapshot;
	}

	/**
	 * A bare cat rebuilt from the snapshot, positioned over the block and cached until the snapshot changes.
	 */
	public @Nullable Cat getDisplayCat() {
		// A cat is built only once there is both a snapshot and a level. With either missing, or
		// when createCat returns null, nothing is cached and a later call tries again.
		if (displayCat == null && snapshot != null && level != null) {
			displayCat = snapshot.createCat(level);
			if (displayCat != null) {
				displayCat.setId(DISPLAY_IDS.decrementAndGet());
				displayCat.snapTo(Vec3.atBottomCenterOf(worldPosition));
			}
		}
		return displayCat;
	}

	/**
	 * Each snapshot change clears the cached cat, so a cat built from an older snapshot is never
	 * returned.
	 */
	private void setSnapshot(@Nullable CatSnapshot snapshot) {
		this.snapshot = snapshot;
		this.displayCat = null;
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// A missing key reads as null, which clears any snapshot held before.
		setSnapshot(input.read(SNAPSHOT_KEY, CatSnapshot.CODEC).orElse(null));
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		// Nothing is written for an empty doll, and loading reads that absent key back as null.
		if (snapshot != null) output.store(SNAPSHOT_KEY, CatSnapshot.CODEC, snapshot);
	}

	@Override
	protected void applyImplicitComponents(DataComponentGetter components) {
		super.applyImplicitComponents(components);
		// A stack without the snapshot component gives null here, leaving the placed doll empty.
		setSnapshot(components.get(ModDataComponents.CAT_SNAPSHOT.get()));
	}

	@Override
	protected void collectImplicitComponents(DataComponentMap.Builder components) {
		super.collectImplicitComponents(components);
		components.set(ModDataComponents.CAT_SNAPSHOT.get(), snapshot); // null removes the component
	}

	@Override
	public void removeComponentsFromTag(ValueOutput output) {
		super.removeComponentsFromTag(output);
		// The snapshot already travels as the item component collected above, so its saved-data
		// key is dropped here and is not kept in both places.
		output.discard(SNAPSHOT_KEY);
	}

	@Override
	public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// The update tag is the full saved data, so the client's loadAdditional gets the snapshot
		// and resets its display cat.
		return saveWithoutMetadata(registries);
	}
}
