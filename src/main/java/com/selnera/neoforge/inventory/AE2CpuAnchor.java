/*
 * Names the single block entity that reports a crafting CPU's inventory.
 */
package com.selnera.neoforge.inventory;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface AE2CpuAnchor {

	BlockEntity craftingInventoryAnchor();
}
