/*
 * Runs AE2 network storage listings and simulated inserts and extracts inside AE2StorageQueries
 * scopes, each closed by end() in a finally block. Real operations, and any call made while
 * mountsInUse is set, bypass the scopes and run as the plain original.
 */
package com.selnera.neoforge.mixin.ae2;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;

import com.selnera.integration.ae2.AE2StorageQueries;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(targets = "appeng.me.storage.NetworkStorage", remap = false)
public abstract class MixinNetworkStorage {

	@Shadow private boolean mountsInUse;

	/**
	 * Lists the network's storage inside a listing scope, except while mounts
	 * are in use, where the original listing runs unwrapped.
	 */
	@WrapMethod(method = "getAvailableStacks(Lappeng/api/stacks/KeyCounter;)V")
	private void hbm$listOwnedStoresOnce(KeyCounter out, Operation<Void> original) {
		if (mountsInUse) {
			original.call(out);
			return;
		}
		// The finally block keeps the begin and end calls paired even if the original listing
		// throws.
		AE2StorageQueries.beginListing(out);
		try {
			original.call(out);
		} finally {
			AE2StorageQueries.end();
		}
	}

	@WrapMethod(method = "insert")
	private long hbm$shareInsertSimulation(AEKey what, long amount, Actionable mode, IActionSource source,
			Operation<Long> original) {
		// Only SIMULATE gets a scope. beginSimulation receives the key plus true to mark an
		// insert; the extract hook below passes false for the same key and amount path.
		if (mode != Actionable.SIMULATE || mountsInUse) {
			return original.call(what, amount, mode, source);
		}
		AE2StorageQueries.beginSimulation(what, true);
		try {
			return original.call(what, amount, mode, source);
		} finally {
			AE2StorageQueries.end();
		}
	}

	@WrapMethod(method = "extract")
	private long hbm$shareExtractSimulation(AEKey what, long amount, Actionable mode, IActionSource source,
			Operation<Long> original) {
		if (mode != Actionable.SIMULATE || mountsInUse) {
			return original.call(what, amount, mode, source);
		}
		AE2StorageQueries.beginSimulation(what, false);
		try {
			return original.call(what, amount, mode, source);
		} finally {
			AE2StorageQueries.end();
		}
	}
}
