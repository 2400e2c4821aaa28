package com.selnera.neoforge.mixin.ae2;

import appeng.api.stacks.KeyCounter;

import com.selnera.integration.ae2.AE2StorageQueries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The composite inventory cache copies its cached keys into the caller's
 * counter with {@code KeyCounter.addAll}. Route that copy through
 * {@link AE2StorageQueries} so the listing origins travel with it.
 */
@Pseudo
@Mixin(targets = "appeng.me.storage.CompositeStorage$InventoryCache", remap = false)
public abstract class MixinCompositeStorageInventoryCache {

	/**
	 * A plain addAll would copy the keys and drop their listing origins, so the copy must go
	 * through AE2StorageQueries.
	 */
	@Redirect(method = "getAvailableKeys", at = @At(value = "INVOKE",
			target = "Lappeng/api/stacks/KeyCounter;addAll(Lappeng/api/stacks/KeyCounter;)V"))
	private void hbm$replayListingOrigins(KeyCounter out, KeyCounter cached) {
		AE2StorageQueries.addAll(out, cached);
	}
}
