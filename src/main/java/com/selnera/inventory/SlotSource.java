package com.selnera.inventory;

import net.minecraft.world.item.ItemStack;

public interface SlotSource {

	int storedSlotCount();

	ItemStack storedItem(int slot);

	void bindInventorySlots();

	/** Replaces the item when the slot still holds {@code expected}. */
	boolean replaceStoredItem(int slot, ItemStack expected, ItemStack replacement);
}
