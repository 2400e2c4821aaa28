/*
 * Stores endpoint positions grouped by chunk, plus the set of those that currently have a
 * capability shape; capabilityNeighbours turns that set into a six-bit side mask for one position.
 */
package com.selnera.uninos.graph;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.Direction;

import org.jspecify.annotations.Nullable;

/** Endpoint positions grouped by chunk, each with or without a capability shape. */
public final class EndpointRegistry {

	private final Long2ObjectOpenHashMap<LongOpenHashSet> chunks = new Long2ObjectOpenHashMap<>();
	private final LongOpenHashSet capabilityShapes = new LongOpenHashSet();

	public void add(long pos, boolean capabilityShape) {
		// Adding an endpoint again only updates its shape flag; nothing in this class removes a
		// position from its chunk set.
		chunks.computeIfAbsent(LevelNodeGraph.chunkOf(pos), k -> new LongOpenHashSet()).add(pos);
		if (capabilityShape) capabilityShapes.add(pos);
		else capabilityShapes.remove(pos);
	}

	public boolean hasCapabilityShapes() {
		return !capabilityShapes.isEmpty();
	}

	public boolean hasCapabilityShape(long pos) {
		return capabilityShapes.contains(pos);
	}

	public int capabilityNeighbours(long pos) {
		int neighbours = 0;
		for (Direction side : Direction.VALUES) {
			// Example: if only the block above pos has a shape, side UP (ordinal 1) sets bit 2, so
			// the result is 2.
			if (hasCapabilityShape(LevelNodeGraph.offset(pos, side))) neighbours |= 1 << side.ordinal();
		}
		return neighbours;
	}

	public @Nullable LongOpenHashSet cellsInChunk(long chunkKey) {
		return chunks.get(chunkKey);
	}
}
