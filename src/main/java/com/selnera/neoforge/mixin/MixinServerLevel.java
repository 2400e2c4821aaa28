/*
 * Gives each ServerLevel capability state: node graphs sharing one per-chunk cell count, an
 * endpoint registry and a queue of positions awaiting shape redraws. A block state change passes
 * the possibly-null graph state to CapabilityInvalidation and queues the returned side bits under
 * the changed position. The queue is drained by hbm$redrawCapabilityShapes, and a chunk load does
 * invalidation work only when hasConsumers allows. The graph list and chunk index are created
 * together on the first hbm$addNodeGraph, so they are both null or both set.
 */
package com.selnera.neoforge.mixin;

import com.selnera.capability.CapabilityInvalidation;
import com.selnera.capability.CapabilityLevel;
import com.selnera.uninos.graph.EndpointRegistry;
import com.selnera.uninos.graph.LevelNodeGraph;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
public abstract class MixinServerLevel implements CapabilityLevel {

	/** Null until first used, as CapabilityInvalidation allows. */
	@Unique private @Nullable List<LevelNodeGraph<?>> hbm$graphs;
	/**
	 * Cell counts per chunk, summed over every graph of this level, because each LevelNodeGraph
	 * adds to this one map.
	 */
	@Unique private @Nullable Long2IntOpenHashMap hbm$graphChunks;
	@Unique private @Nullable EndpointRegistry hbm$endpoints;
	/**
	 * Positions waiting for a redraw, each mapped to a bitmask of sides, where a side's bit is 1
	 * shifted by its Direction ordinal.
	 */
	@Unique private final Long2IntOpenHashMap hbm$shapes = new Long2IntOpenHashMap();

	@Inject(method = "onBlockStateChange", at = @At("RETURN"))
	private void hbm$invalidateCapabilities(BlockPos pos, BlockState oldState, BlockState newState, CallbackInfo ci) {
		long posKey = pos.asLong();
		int neighbours = CapabilityInvalidation.invalidatePosition((ServerLevel) (Object) this, hbm$graphs, hbm$graphChunks,
				hbm$endpoints, posKey);
		// Zero means no side lost anything, so nothing is queued.
		if (neighbours != 0) {
			CapabilityInvalidation.queue(hbm$shapes, posKey, neighbours);
		}
	}

	@Override
	public void hbm$redrawCapabilityShapes() {
		CapabilityInvalidation.redrawShapes((ServerLevel) (Object) this, hbm$shapes);
	}

	@Override
	public <N> LevelNodeGraph<N> hbm$addNodeGraph() {
		if (hbm$graphs == null) {
			hbm$graphs = new ArrayList<>();
			// Made with the list so the index exists whenever a graph does.
			hbm$graphChunks = new Long2IntOpenHashMap();
		}
		// Each graph writes into the level's shared chunk index.
		LevelNodeGraph<N> graph = new LevelNodeGraph<>(hbm$graphChunks);
		hbm$graphs.add(graph);
		return graph;
	}

	@Override
	public EndpointRegistry hbm$capabilityEndpoints() {
		// Created once per level; later calls return the same registry.
		if (hbm$endpoints == null) {
			hbm$endpoints = new EndpointRegistry();
		}
		return hbm$endpoints;
	}

	@Override
	public void hbm$invalidateChunk(long chunkKey) {
		if (CapabilityInvalidation.hasConsumers(hbm$graphChunks, hbm$endpoints)) {
			// Dropped faces are queued into the same shape map that block changes use, so one
			// redraw pass covers both.
			CapabilityInvalidation.invalidateChunk(hbm$graphs, hbm$graphChunks, hbm$endpoints, chunkKey, hbm$shapes);
		}
	}
}
