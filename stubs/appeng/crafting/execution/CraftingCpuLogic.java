// AE2 stand-in: a CPU's job state.
package appeng.crafting.execution;

import appeng.crafting.inv.ListCraftingInventory;

public class CraftingCpuLogic {
	private final ListCraftingInventory inventory = new ListCraftingInventory(what -> {});

	public ListCraftingInventory getInventory() { return inventory; }
}
