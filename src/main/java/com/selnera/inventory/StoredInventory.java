/*
 * A NonNullList over the given slots that reports each set call, with its owner and index, to
 * InventoryChanges.
 */
package com.selnera.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public final class StoredInventory extends NonNullList<ItemStack> {

	private final SlotSource owner;

	private StoredInventory(SlotSource owner, NonNullList<ItemStack> slots) {
		super(slots);
		this.owner = owner;
	}

	public static StoredInventory track(SlotSource owner, NonNullList<ItemStack> slots) {
		return new StoredInventory(owner, slots);
	}

	/**
	 * Identity comparison, which ListSlotSource uses to decide whether to rewrap.
	 */
	public boolean owns(SlotSource source) {
		return owner == source;
	}

	@Override
	public ItemStack set(int index, ItemStack stack) {
		// The event follows the write, so listeners see the new stack; it fires even when the
		// stack is unchanged.
		ItemStack previous = super.set(index, stack);
		InventoryChanges.slotChanged(owner, index);
		return previous;
	}
}
