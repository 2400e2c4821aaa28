package com.selnera.neoforge.mixin.storage;

import appeng.blockentity.crafting.CraftingBlockEntity;

import com.selnera.inventory.InventoryChanges;
import com.selnera.neoforge.inventory.AE2CpuAnchor;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Uses the cluster's core block as its crafting inventory anchor and reports a
 * storage layout change once the cluster has been formed.
 */
@Pseudo
@Mixin(targets = "appeng.me.cluster.implementations.CraftingCPUCluster", remap = false)
public abstract class MixinCraftingCPUCluster implements AE2CpuAnchor {

	/**
	 * Shadow of AE2's private method; this body never runs.
	 */
	@Shadow private CraftingBlockEntity getCore() {
		throw new AssertionError();
	}

	@Override
	public BlockEntity craftingInventoryAnchor() {
		return getCore();
	}

	/**
	 * At RETURN, after the cluster is formed and its core is known.
	 */
	@Inject(method = "done", at = @At("RETURN"))
	private void hbm$formedAnchor(CallbackInfo ci) {
		InventoryChanges.storageLayoutChanged(getCore());
	}
}
