/*
 * Presents an AE2 cell inventory as a slot source. Slot count and stacks come from the cell's own
 * accessors, binding redirects the inner internal inventory's list, and direct replacement is
 * allowed only outside transactions.
 */
package com.selnera.neoforge.mixin.storage;

import appeng.util.inv.AppEngInternalInventory;

import com.selnera.inventory.ListSlotSource;
import com.selnera.inventory.SlotSource;
import com.selnera.inventory.StoredInventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(targets = "appeng.blockentity.inventory.AppEngCellInventory", remap = false)
public abstract class MixinAppEngCellInventory implements SlotSource {

	@Shadow @Final private AppEngInternalInventory inv;

	@Shadow public abstract int size();

	@Shadow public abstract ItemStack getStackInSlot(int slot);

	@Shadow public abstract void setItemDirect(int slot, ItemStack stack);

	@Override
	public int storedSlotCount() {
		return size();
	}

	@Override
	public ItemStack storedItem(int slot) {
		return getStackInSlot(slot);
	}

	/**
	 * Replaces the inner inventory's slot list with a {@link StoredInventory}
	 * tracked for this cell inventory, unless it already is one.
	 */
	@Override
	public void bindInventorySlots() {
		// The cast works because the internal inventory is itself mixed in as a ListSlotSource.
		// Repeat calls return early once the list is already a StoredInventory owned by this cell,
		// so it is never wrapped twice.
		ListSlotSource inner = (ListSlotSource) inv;
		NonNullList<ItemStack> items = inner.inventorySlotList();
		if (items instanceof StoredInventory watched && watched.owns(this)) {
			return;
		}
		inner.inventorySlotList(StoredInventory.track(this, items));
	}

	@Override
	public boolean replaceStoredItem(int slot, ItemStack expected, ItemStack replacement) {
		// Requires no open transaction and the very instance the caller saw. After setItemDirect,
		// success is reported without rechecking the slot.
		if (Transaction.getLifecycle() != Transaction.Lifecycle.NONE || getStackInSlot(slot) != expected) {
			return false;
		}
		setItemDirect(slot, replacement);
		return true;
	}
}
