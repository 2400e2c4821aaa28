package com.selnera.neoforge.inventory;

import appeng.blockentity.AEBaseInvBlockEntity;
import appeng.blockentity.crafting.CraftingBlockEntity;
import appeng.me.cluster.implementations.CraftingCPUCluster;

import java.util.function.Consumer;

import net.minecraft.world.level.block.entity.BlockEntity;

/** The inventory sources of AE2 block entities. */
public final class AE2Inventories {

    public static void sources(BlockEntity blockEntity, Consumer<Object> sources) {
        if (blockEntity instanceof AEBaseInvBlockEntity inventories) {
            sources.accept(inventories.getInternalInventory());
        }
        if (blockEntity instanceof AE2CraftingSlotSource crafting && crafting.craftingInventoryResident()) {
            sources.accept(crafting);
        }
        // A CPU spans many blocks; only its anchor reports its inventory, so it is reported once.
        if (blockEntity instanceof CraftingBlockEntity block && block.getCluster() != null) {
            CraftingCPUCluster cluster = block.getCluster();
            if (((AE2CpuAnchor) cluster).craftingInventoryAnchor() == blockEntity) {
                sources.accept(cluster.craftingLogic.getInventory());
            }
        }
    }
}
