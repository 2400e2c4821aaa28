/*
 * Lets outside code read and replace the inner stack list through the ListSlotSource accessors,
 * which is how a tracked list gets installed. directStoredMutation reports false.
 */
package com.selnera.neoforge.mixin.storage;

import com.selnera.inventory.ListSlotSource;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Exposes AE2's internal inventory as a list slot source. Stored items are
 * replaced only outside of any transaction.
 */
@Pseudo
@Mixin(targets = "appeng.util.inv.AppEngInternalInventory", remap = false)
public abstract class MixinAppEngInternalInventory implements ListSlotSource {

	/**
	 * Mutable is what lets this final shadowed list be reassigned by inventorySlotList(slots).
	 */
	@Shadow @Final @Mutable private NonNullList<ItemStack> stacks;
	@Shadow private boolean inTransactionalCode;

	@Shadow public abstract void setItemDirect(int slot, ItemStack stack);

	@Override
	public boolean directStoredMutation() {
		return false;
	}

	@Override
	public NonNullList<ItemStack> inventorySlotList() {
		return stacks;
	}

	@Override
	public void inventorySlotList(NonNullList<ItemStack> slots) {
		stacks = slots;
	}

	@Override
	public boolean replaceStoredItem(int slot, ItemStack expected, ItemStack replacement) {
		// Besides a NeoForge transaction, AE2's own inTransactionalCode flag also blocks
		// replacement, and the slot must still hold the expected instance by identity.
		if (inTransactionalCode
				|| Transaction.getLifecycle() != Transaction.Lifecycle.NONE
				|| stacks.get(slot) != expected) {
			return false;
		}
		setItemDirect(slot, replacement);
		return true;
	}
}
