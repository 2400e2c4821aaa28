/*
 * Makes each AE2 base block entity a tracked storage, whose inventory sources are reported by
 * AE2Inventories.sources for this block entity into the caller's consumer.
 */
package com.selnera.neoforge.mixin.storage;

import com.selnera.inventory.TrackedStorage;
import com.selnera.neoforge.inventory.AE2Inventories;

import java.util.function.Consumer;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "appeng.blockentity.AEBaseBlockEntity", remap = false)
public abstract class MixinAEBaseBlockEntity implements TrackedStorage {

	@Override
	public void inventorySources(Consumer<Object> sources) {
		AE2Inventories.sources((BlockEntity) (Object) this, sources);
	}
}
