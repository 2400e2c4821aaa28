// NeoForge stand-in: stack-backed item handler.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.ItemStack;

public class ItemStacksResourceHandler extends net.neoforged.neoforge.transfer.StacksResourceHandler<ItemStack, ItemResource> {
	public ItemStacksResourceHandler(int size) { super(size, ItemStack.EMPTY, ItemStack.OPTIONAL_CODEC); }

	protected ItemStack getStackFrom(ItemResource resource, int amount) { return resource.toStack(amount); }
}
