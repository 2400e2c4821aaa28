/*
 * Exposes a block entity's crafting inventory as a source, possibly absent; residency decides
 * whether AE2Inventories reports it, and any key change republishes it.
 */
package com.selnera.neoforge.inventory;

import appeng.api.stacks.AEKey;
import appeng.crafting.inv.ListCraftingInventory;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.jspecify.annotations.Nullable;

public interface AE2CraftingSlotSource {

	@Nullable ListCraftingInventory craftingInventory();

	boolean craftingInventoryResident();

	void publishCraftingInventory();

	/** The block entity itself while it stands in a level, else null. */
	default @Nullable BlockEntity inventoryOwner() {
		// The cast throws unless the implementor is a BlockEntity.
		BlockEntity self = (BlockEntity) this;
		return self.getLevel() != null ? self : null;
	}

	default void craftingKeyChanged(AEKey what) {
		publishCraftingInventory();
	}
}
