/*
 * Registers two NeoForge listeners at construction: the level tick handler of
 * CapabilityInvalidation, and a chunk-load handler that makes a server level invalidate capability
 * state for that chunk.
 */
package com.selnera.neoforge;

import com.selnera.capability.CapabilityInvalidation;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

@Mod("selnera")
public final class SelneraNeoForge {

	public SelneraNeoForge() {
		NeoForge.EVENT_BUS.addListener(CapabilityInvalidation::onLevelTick);
		NeoForge.EVENT_BUS.addListener(SelneraNeoForge::onChunkLoad);
	}

	private static void onChunkLoad(ChunkEvent.Load event) {
		// Client levels are skipped; only ServerLevel carries hbm$invalidateChunk.
		if (event.getLevel() instanceof ServerLevel level) {
			level.hbm$invalidateChunk(event.getChunk().getPos().toLong());
		}
	}
}
