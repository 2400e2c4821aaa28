// AE2 stand-in: a block entity's inventory.
package appeng.api.inventories;

public interface InternalInventory {}
