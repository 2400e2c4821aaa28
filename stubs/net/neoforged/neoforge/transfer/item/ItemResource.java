// NeoForge stand-in: an item without count.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.ItemStack;

public record ItemResource(ItemStack prototype) {
	public static ItemResource of(ItemStack stack) { return new ItemResource(stack.copyWithCount(1)); }
	public ItemStack toStack(int amount) { return prototype.copyWithCount(amount); }
}
