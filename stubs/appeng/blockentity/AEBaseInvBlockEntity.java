// AE2 stand-in: an AE2 block entity with an internal inventory.
package appeng.blockentity;

import appeng.api.inventories.InternalInventory;

public abstract class AEBaseInvBlockEntity extends AEBaseBlockEntity {
	public abstract InternalInventory getInternalInventory();
}
