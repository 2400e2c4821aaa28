/*
 * Adds a per-counter origins field to AE2's KeyCounter, read and written through the
 * CounterMetadata accessors. The held origins are emptied at the start of clear and reset, so they
 * are not kept past a clear.
 */
package com.selnera.neoforge.mixin.ae2;

import com.selnera.integration.ae2.AE2StorageQueries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Attaches listing origins to a counter and clears them whenever the counter
 * itself is cleared or reset.
 */
@Pseudo
@Mixin(targets = "appeng.api.stacks.KeyCounter", remap = false)
public abstract class MixinKeyCounter implements AE2StorageQueries.CounterMetadata {

	/**
	 * Null until the setter attaches origins; clearing empties the object in place rather than
	 * detaching it.
	 */
	@Unique
	private AE2StorageQueries.Origins hbm$origins;

	@Override
	public AE2StorageQueries.Origins hbm$listingOrigins() {
		return hbm$origins;
	}

	@Override
	public void hbm$listingOrigins(AE2StorageQueries.Origins origins) {
		hbm$origins = origins;
	}

	@Inject(method = { "clear", "reset" }, at = @At("HEAD"))
	private void hbm$clearListingOrigins(CallbackInfo ci) {
		if (hbm$origins != null) {
			hbm$origins.clear();
		}
	}
}
