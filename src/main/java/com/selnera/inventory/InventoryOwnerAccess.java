/*
 * Tells whether an owner is still live; BLOCK counts a block entity as live until it is removed.
 */
package com.selnera.inventory;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface InventoryOwnerAccess<T> {

	InventoryOwnerAccess<BlockEntity> BLOCK = owner -> !owner.isRemoved();

	boolean live(T owner);
}
