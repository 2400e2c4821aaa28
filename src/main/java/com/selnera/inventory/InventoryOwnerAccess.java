package com.selnera.inventory;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Tells whether an inventory's owner still stands. */
public interface InventoryOwnerAccess<T> {

    /** Block entities are live while not removed. */
    InventoryOwnerAccess<BlockEntity> BLOCK = owner -> !owner.isRemoved();

    boolean live(T owner);
}
