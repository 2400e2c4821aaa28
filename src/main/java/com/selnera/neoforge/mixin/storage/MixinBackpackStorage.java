/*
 * Reads go straight to the shadowed backpackContents map. getOrCreateBackpackContents returns an
 * existing record early from its HEAD hook. Otherwise the original body runs, and the RETURN hook
 * reports the id; replacing or removing a record reports the id the same way.
 */
package com.selnera.neoforge.mixin.storage;

import com.selnera.neoforge.inventory.SophisticatedContentsStorage;
import com.selnera.neoforge.inventory.SophisticatedItemInteriors;

import java.util.Map;
import java.util.UUID;

import net.p3pp3rf1y.sophisticatedcore.inventory.ContainerContents;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Exposes the stored backpack contents by id and reports whenever a backpack's
 * contents record is fetched or created, replaced or removed.
 */
@Pseudo
@Mixin(targets = "net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackStorage", remap = false)
public abstract class MixinBackpackStorage implements SophisticatedContentsStorage {

	@Shadow @Final private Map<UUID, ContainerContents> backpackContents;

	@Override
	public @Nullable ContainerContents storedContents(UUID id) {
		return backpackContents.get(id);
	}

	@Inject(method = "getOrCreateBackpackContents", at = @At("HEAD"), cancellable = true)
	private void hbm$existingContents(UUID id, CallbackInfoReturnable<ContainerContents> ci) {
		// Cancelling with an existing record returns before the original body runs, so the RETURN
		// hook below fires only when no record existed for the id. For example, a second fetch of
		// the same id reports nothing.
		ContainerContents current = backpackContents.get(id);
		if (current != null) {
			ci.setReturnValue(current);
		}
	}

	@Inject(method = "getOrCreateBackpackContents", at = @At("RETURN"))
	private void hbm$createdContents(UUID id, CallbackInfoReturnable<ContainerContents> ci) {
		SophisticatedItemInteriors.backpackRecordChanged(id);
	}

	@Inject(method = "setBackpackContents", at = @At("RETURN"))
	private void hbm$recordReplaced(UUID id, ContainerContents contents, CallbackInfo ci) {
		SophisticatedItemInteriors.backpackRecordChanged(id);
	}

	@Inject(method = "removeBackpackContents", at = @At("RETURN"))
	private void hbm$recordRemoved(UUID id, CallbackInfo ci) {
		SophisticatedItemInteriors.backpackRecordChanged(id);
	}
}
