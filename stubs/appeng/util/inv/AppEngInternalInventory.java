// AE2 stand-in: item slots of a block entity.
package appeng.util.inv;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class AppEngInternalInventory implements appeng.api.inventories.InternalInventory {
	private final NonNullList<ItemStack> stacks;
	private boolean inTransactionalCode;

	public AppEngInternalInventory(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }

	public int size() { return stacks.size(); }
	public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
	/**
	 * Only replaces the slot, where AE2 also tells the inventory's host that the contents changed.
	 */
	public void setItemDirect(int slot, ItemStack stack) { stacks.set(slot, stack); }
}
