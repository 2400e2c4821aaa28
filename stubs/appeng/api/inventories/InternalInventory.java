// AE2 stand-in: an inventory of item slots inside a block entity.
package appeng.api.inventories;

public interface InternalInventory {}
