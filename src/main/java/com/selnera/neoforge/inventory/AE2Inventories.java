/*
 * Hands an AE2 block entity's inventory sources to a consumer, up to three per call and in a fixed
 * order: its internal inventory, itself as a resident crafting source, then its CPU's crafting
 * inventory.
 */
package com.selnera.neoforge.inventory;

import appeng.blockentity.AEBaseInvBlockEntity;
import appeng.blockentity.crafting.CraftingBlockEntity;

import java.util.function.Consumer;

import net.minecraft.world.level.block.entity.BlockEntity;

public final class AE2Inventories {

	public static void sources(BlockEntity blockEntity, Consumer<Object> sources) {
		if (blockEntity instanceof AEBaseInvBlockEntity inventories) {
			sources.accept(inventories.getInternalInventory());
		}
		// A non-resident crafting source is left out, so a core inside a cluster reports only the
		// CPU inventory.
		if (blockEntity instanceof AE2CraftingSlotSource crafting && crafting.craftingInventoryResident()) {
			sources.accept(crafting);
		}
		// Only the CPU's anchor reports its inventory, so it is reported once.
		if (blockEntity instanceof CraftingBlockEntity block && block.getCluster() instanceof AE2CpuAnchor cpu
				&& cpu.craftingInventoryAnchor() == blockEntity) {
			// The test expects the cluster member that is not the anchor to report nothing here.
			sources.accept(block.getCluster().craftingLogic.getInventory());
		}
	}
}
