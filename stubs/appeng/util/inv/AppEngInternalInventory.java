// AE2 stand-in: a block entity's inventory of item slots.
package appeng.util.inv;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class AppEngInternalInventory implements appeng.api.inventories.InternalInventory {
	private final NonNullList<ItemStack> stacks;
	/** True while AE2's own transactional code runs on this inventory. */
	private boolean inTransactionalCode;

	public AppEngInternalInventory(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }

	public int size() { return stacks.size(); }
	public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
	public void setItemDirect(int slot, ItemStack stack) { stacks.set(slot, stack); }
}
