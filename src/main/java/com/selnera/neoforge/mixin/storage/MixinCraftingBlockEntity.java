/*
 * Keeps a decoded copy of AE2's pending crafting state next to previousState. setPreviousState
 * fills the tag and inventory, publishCraftingInventory folds inventory edits back, and
 * saveAdditional writes them out. The tag and inventory are set and cleared together, so either
 * both are null or both come from the same input.
 */
package com.selnera.neoforge.mixin.storage;

import appeng.api.config.Settings;
import appeng.crafting.inv.ListCraftingInventory;
import appeng.me.cluster.implementations.CraftingCPUCluster;

import com.selnera.inventory.InventoryChanges;
import com.selnera.inventory.InventoryOwnerAccess;
import com.selnera.neoforge.inventory.AE2CraftingSlotSource;
import com.mojang.serialization.MapCodec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reads the crafting inventory held in the block's {@code previousState} into a
 * live {@link ListCraftingInventory}, writes changes to it back into that state
 * and saves it with the block.
 */
@Pseudo
@Mixin(targets = "appeng.blockentity.crafting.CraftingBlockEntity", remap = false)
public abstract class MixinCraftingBlockEntity implements AE2CraftingSlotSource {

	@Shadow private @Nullable ValueInput previousState;

	@Shadow public abstract @Nullable CraftingCPUCluster getCluster();

	@Unique private @Nullable CompoundTag hbm$pendingTag;
	@Unique private @Nullable ListCraftingInventory hbm$pendingInventory;

	@Override
	public @Nullable ListCraftingInventory craftingInventory() {
		return hbm$pendingInventory;
	}

	@Override
	public boolean craftingInventoryResident() {
		// Resident needs a decoded inventory, a held previous state, a non-null inventoryOwner()
		// and a block that InventoryOwnerAccess.BLOCK reports live; otherwise publishing does
		// nothing.
		return hbm$pendingInventory != null && previousState != null && inventoryOwner() != null
				&& InventoryOwnerAccess.BLOCK.live((BlockEntity) (Object) this);
	}

	@Override
	public void publishCraftingInventory() {
		if (!craftingInventoryResident()) {
			return;
		}
		BlockEntity owner = (BlockEntity) (Object) this;
		TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING,
				owner.getLevel().registryAccess());
		// A throwaway output serializes the inventory only to obtain its "inventory" list tag,
		// which replaces that key in the kept tag. previousState is then rebuilt from the whole
		// tag, so later reads see the updated contents, and setChanged marks the block for saving.
		hbm$pendingInventory.serialize(output.childrenList("inventory"));
		hbm$pendingTag.put("inventory", output.buildResult().get("inventory"));
		previousState = TagValueInput.create(ProblemReporter.DISCARDING, owner.getLevel().registryAccess(),
				hbm$pendingTag);
		owner.setChanged();
	}

	@Inject(method = "setPreviousState", at = @At("RETURN"))
	private void hbm$pendingMaterials(@Nullable ValueInput input, CallbackInfo ci) {
		if (input == null) {
			hbm$pendingTag = null;
			hbm$pendingInventory = null;
		} else {
			// orElseThrow assumes the state decodes as a compound. The new inventory reports each
			// key change to craftingKeyChanged.
			hbm$pendingTag = input.read(MapCodec.assumeMapUnsafe(CompoundTag.CODEC)).orElseThrow();
			hbm$pendingInventory = new ListCraftingInventory(this::craftingKeyChanged);
			hbm$pendingInventory.deserialize(input.childrenListOrEmpty("inventory"));
		}
		// Reported on both paths, including when the state is cleared.
		InventoryChanges.storageLayoutChanged((BlockEntity) (Object) this);
	}

	/**
	 * While a previous state is held, saves it with the current inventory, the
	 * job and the CPU selection mode.
	 */
	@Inject(method = "saveAdditional", at = @At("RETURN"))
	private void hbm$savePendingMaterials(ValueOutput output, CallbackInfo ci) {
		if (previousState == null || hbm$pendingInventory == null) {
			return;
		}

		// The inventory is serialized from the live object rather than the kept tag, so edits not
		// yet published are still saved. Job and selection mode are copied only when the kept tag
		// has them.
		output.putBoolean("core", true);
		hbm$pendingInventory.serialize(output.childrenList("inventory"));
		hbm$pendingTag.getCompound("job").ifPresent(job -> output.store("job", CompoundTag.CODEC, job));
		String setting = Settings.CPU_SELECTION_MODE.getName();
		hbm$pendingTag.getString(setting).ifPresent(value -> output.putString(setting, value));
	}

}
