package com.selnera.integration.ae2;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;
import appeng.me.cells.BasicCellInventory;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.item.ItemStack;

/** Persists each real change of an armed AE2 cell item's contents onto its stack at once. */
public final class AE2ItemContents {

	/** Held weakly, by stack identity. */
	private static final Set<ItemStack> ARMED = Collections.newSetFromMap(new WeakHashMap<>());

	public static void arm(ItemStack cellStack) {
		ARMED.add(cellStack);
	}

	public static void persistArmedChange(BasicCellInventory cell, ItemStack cellStack, AEKey key, long moved, Actionable mode) {
		if (mode == Actionable.MODULATE && moved != 0 && ARMED.contains(cellStack)) {
			cell.persist();
		}
	}
}
