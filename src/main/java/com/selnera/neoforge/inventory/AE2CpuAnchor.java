package com.selnera.neoforge.inventory;

import net.minecraft.world.level.block.entity.BlockEntity;

/** A crafting CPU's block that reports its crafting inventory. */
public interface AE2CpuAnchor {

    BlockEntity craftingInventoryAnchor();
}
