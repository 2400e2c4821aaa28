/*
 * Lets NeoForge's item stack handler act as a list slot source. Its backing list can be read or
 * swapped, and one stored stack can be replaced outside transactions.
 */
package com.selnera.neoforge.mixin;

import com.selnera.inventory.ListSlotSource;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.StacksResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemStacksResourceHandler.class)
public abstract class MixinItemStacksResourceHandler extends StacksResourceHandler<ItemStack, ItemResource>
		implements ListSlotSource {

	protected MixinItemStacksResourceHandler() {
		super(0, ItemStack.EMPTY, ItemStack.OPTIONAL_CODEC);
	}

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
		// Refuses inside any transaction, or when the slot no longer holds the exact expected
		// instance (compared by identity), so a stale caller cannot overwrite a stack that has
		// changed.
		if (Transaction.getLifecycle() != Transaction.Lifecycle.NONE || stacks.get(slot) != expected) {
			return false;
		}
		set(slot, ItemResource.of(replacement), replacement.getCount());
		// Success means the slot now matches the replacement's item, count and components.
		return ItemStack.matches(stacks.get(slot), replacement);
	}
}
