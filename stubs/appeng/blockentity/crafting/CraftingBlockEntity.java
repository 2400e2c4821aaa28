// AE2 stand-in: a crafting block.
package appeng.blockentity.crafting;

import appeng.me.cluster.implementations.CraftingCPUCluster;
import net.minecraft.world.level.storage.*;

public class CraftingBlockEntity extends appeng.blockentity.AEBaseBlockEntity {
	private ValueInput previousState;
	private CraftingCPUCluster cluster;

	public ValueInput getPreviousState() { return previousState; }
	public void setPreviousState(ValueInput previousState) { this.previousState = previousState; }
	public CraftingCPUCluster getCluster() { return cluster; }
	public void updateStatus(CraftingCPUCluster cluster) { this.cluster = cluster; }
	/**
	 * Adds nothing to the base save, whereas AE2 also writes the core flag and the cluster.
	 */
	public void saveAdditional(ValueOutput output) { super.saveAdditional(output); }
}
