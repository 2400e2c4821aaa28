// AE2 stand-in: block entity with an inventory.
package appeng.blockentity;

import appeng.api.inventories.InternalInventory;

public abstract class AEBaseInvBlockEntity extends AEBaseBlockEntity {
	public abstract InternalInventory getInternalInventory();
}
