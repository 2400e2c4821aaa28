/*
 * Both insert and extract, in any Actionable mode, report to AE2ItemContents after they finish.
 * The moved amount is returned unchanged, so AE2's result is only observed.
 */
package com.selnera.neoforge.mixin.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.me.cells.BasicCellInventory;

import com.selnera.integration.ae2.AE2ItemContents;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Passes the result of every insert and extract on a basic cell, together with
 * the cell's item stack, to {@link AE2ItemContents}.
 */
@Pseudo
@Mixin(targets = "appeng.me.cells.BasicCellInventory", remap = false)
public abstract class MixinBasicCellInventory {

	@Shadow @Final private ItemStack i;

	@ModifyReturnValue(method = { "insert", "extract" }, at = @At("RETURN"))
	private long hbm$publishArmedCellChange(long moved, AEKey key, long amount, Actionable mode,
			IActionSource source) {
		// Passes the cell, the shadowed ItemStack field i, the requested key, the amount actually
		// moved rather than the amount requested, and the mode.
		AE2ItemContents.persistArmedChange((BasicCellInventory) (Object) this, i, key, moved, mode);
		return moved;
	}
}
