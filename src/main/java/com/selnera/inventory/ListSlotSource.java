/*
 * Serves slot count and reads straight from a NonNullList, and binding swaps that list for a
 * StoredInventory owned by this source so writes through set report slot changes.
 */
package com.selnera.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public interface ListSlotSource extends SlotSource {

	boolean directStoredMutation();

	NonNullList<ItemStack> inventorySlotList();

	void inventorySlotList(NonNullList<ItemStack> slots);

	@Override
	default int storedSlotCount() {
		return inventorySlotList().size();
	}

	@Override
	default ItemStack storedItem(int slot) {
		return inventorySlotList().get(slot);
	}

	@Override
	default void bindInventorySlots() {
		NonNullList<ItemStack> items = inventorySlotList();
		// A list already wrapped for this source is kept, so binding twice never nests wrappers.
		if (!(items instanceof StoredInventory watched && watched.owns(this))) {
			inventorySlotList(StoredInventory.track(this, items));
		}
	}
}
