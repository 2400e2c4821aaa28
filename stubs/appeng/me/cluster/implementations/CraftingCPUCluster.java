// AE2 stand-in: a crafting CPU, core first.
package appeng.me.cluster.implementations;

import appeng.blockentity.crafting.CraftingBlockEntity;
import appeng.crafting.execution.CraftingCpuLogic;
import java.util.List;

public class CraftingCPUCluster {
	public final CraftingCpuLogic craftingLogic = new CraftingCpuLogic();
	private final List<CraftingBlockEntity> blocks;

	public CraftingCPUCluster(List<CraftingBlockEntity> blocks) { this.blocks = blocks; }

	private CraftingBlockEntity getCore() { return blocks.get(0); }

	public void done() {
		blocks.forEach(block -> block.updateStatus(this));
		// Restores only the inventory, whereas AE2 reads the core's whole saved CPU state.
		if (getCore().getPreviousState() != null) {
			craftingLogic.getInventory().deserialize(getCore().getPreviousState().childrenListOrEmpty("inventory"));
			getCore().setPreviousState(null);
		}
	}
}
