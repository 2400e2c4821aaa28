/*
 * Within one call of getAvailableStacks(out), the hooks run in a fixed order. The scope opens
 * first, the delegate's listing is captured when the handler fetches it, and each key the handler
 * then adds to out goes to addFiltered. The scope ends in a finally block, so an exception during
 * listing still closes it.
 */
package com.selnera.neoforge.mixin.ae2;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

import com.selnera.integration.ae2.AE2StorageQueries;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Wraps the handler's listing in a listing scope, captures the delegate's
 * listing and merges each filtered key through {@link AE2StorageQueries}.
 */
@Pseudo
@Mixin(targets = "appeng.me.storage.MEInventoryHandler", remap = false)
public abstract class MixinMEInventoryHandler {

	/**
	 * Supplies a no-argument getAvailableStacks. It sizes a fresh counter from the estimated stack
	 * count and fills it through getAvailableStacks(out), so this path also runs inside the
	 * wrapped listing scope.
	 */
	public KeyCounter getAvailableStacks() {
		MEStorage storage = (MEStorage) this;
		KeyCounter out = new KeyCounter(storage.getEstimatedStackCount());
		storage.getAvailableStacks(out);
		return out;
	}

	@WrapMethod(method = "getAvailableStacks(Lappeng/api/stacks/KeyCounter;)V")
	private void hbm$listingProjection(KeyCounter out, Operation<Void> original) {
		AE2StorageQueries.beginListing(out);
		try {
			original.call(out);
		} finally {
			AE2StorageQueries.end();
		}
	}

	/**
	 * Hands the delegate's full listing to {@link AE2StorageQueries} before the
	 * handler filters it.
	 */
	@WrapOperation(method = "getAvailableStacks(Lappeng/api/stacks/KeyCounter;)V",
			at = @At(value = "INVOKE",
					target = "Lappeng/api/storage/MEStorage;getAvailableStacks()Lappeng/api/stacks/KeyCounter;"))
	private KeyCounter hbm$captureFilteredSource(MEStorage delegate, Operation<KeyCounter> original) {
		// The counter is returned unchanged, so the handler's own filtering still reads the same
		// object that was captured.
		KeyCounter source = original.call(delegate);
		AE2StorageQueries.capturedListing(source);
		return source;
	}

	@Redirect(method = "getAvailableStacks(Lappeng/api/stacks/KeyCounter;)V",
			at = @At(value = "INVOKE", target = "Lappeng/api/stacks/KeyCounter;add(Lappeng/api/stacks/AEKey;J)V"),
			require = 1)
	private void hbm$mergeFilteredAliases(KeyCounter out, AEKey what, long amount) {
		AE2StorageQueries.addFiltered(out, what, amount);
	}
}
