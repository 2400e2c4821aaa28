// AE2 stand-in: a drive's cell slots.
package appeng.blockentity.inventory;

import appeng.util.inv.AppEngInternalInventory;
import net.minecraft.world.item.ItemStack;

public class AppEngCellInventory {
	private final AppEngInternalInventory inv;

	public AppEngCellInventory(int size) { inv = new AppEngInternalInventory(size); }

	public int size() { return inv.size(); }
	/**
	 * Reads the slot straight away, whereas AE2 first persists that slot's cell.
	 */
	public ItemStack getStackInSlot(int slot) { return inv.getStackInSlot(slot); }
	public void setItemDirect(int slot, ItemStack stack) { inv.setItemDirect(slot, stack); }
}
