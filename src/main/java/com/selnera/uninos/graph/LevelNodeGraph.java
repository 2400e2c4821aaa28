/*
 * Holds one graph's nodes by packed block position, indexes them by chunk both locally and in the
 * level-wide count map it shares with other graphs, and caches one resolved object per cell face.
 * Invalidation clears cached faces and leaves nodes in place. invalidateAround clears, in each of
 * the six neighbours, the face pointing back at the changed position, and reports which sides had
 * a face to clear.
 */
package com.selnera.uninos.graph;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ChunkPos;

import org.jspecify.annotations.Nullable;

/** A level's cells (packed positions) with their nodes, grouped by chunk, and a per-face cache of resolved capabilities. */
public final class LevelNodeGraph<N> {

	/** The level's graph chunk index. */
	private final Long2IntOpenHashMap levelChunks;
	private final Long2ObjectOpenHashMap<N> nodes = new Long2ObjectOpenHashMap<>();
	private final Long2ObjectOpenHashMap<LongOpenHashSet> chunks = new Long2ObjectOpenHashMap<>();
	/**
	 * Six slots per cell, indexed by Direction ordinal; a null slot means the face has nothing
	 * cached.
	 */
	private final Long2ObjectOpenHashMap<Object[]> faces = new Long2ObjectOpenHashMap<>();

	public LevelNodeGraph(Long2IntOpenHashMap levelChunks) {
		this.levelChunks = levelChunks;
	}

	public static long offset(long pos, Direction side) {
		return BlockPos.offset(pos, side);
	}

	public static long chunkOf(long pos) {
		// Arithmetic shifts floor, so block x=-1 lands in chunk -1, not 0.
		return ChunkPos.pack(BlockPos.getX(pos) >> 4, BlockPos.getZ(pos) >> 4);
	}

	public void addCell(long pos, N node) {
		// Only a new position is counted, so replacing a node leaves the counts unchanged and they
		// track distinct cells.
		if (nodes.put(pos, node) == null) {
			chunks.computeIfAbsent(chunkOf(pos), k -> new LongOpenHashSet()).add(pos);
			levelChunks.addTo(chunkOf(pos), 1);
		}
	}

	public boolean containsCell(long pos) {
		return nodes.containsKey(pos);
	}

	public boolean hasCellsBeside(long pos) {
		boolean found = containsCell(pos);
		// Checks pos itself as well as its six neighbours, with no early exit.
		for (Direction side : Direction.VALUES) found |= containsCell(offset(pos, side));
		return found;
	}

	public void invalidateNode(long cell) {
		faces.remove(cell);
	}

	/** Drops the neighbouring cells' faces that point back at pos; returns the bits of their sides. */
	public int invalidateAround(long pos) {
		int neighbours = 0;
		for (Direction side : Direction.VALUES) {
			long cell = offset(pos, side);
			// Example: a block changes at x=-1 and a cell at x=0 caches its WEST face; side is
			// EAST, the opposite WEST slot is cleared, and bit 1<<5 is set.
			if (containsCell(cell) && invalidateFace(cell, side.getOpposite().ordinal())) neighbours |= 1 << side.ordinal();
		}
		return neighbours;
	}

	public @Nullable LongOpenHashSet cellsInChunk(long chunkKey) {
		return chunks.get(chunkKey);
	}

	public boolean invalidateFace(long cell, int face) {
		Object[] cached = faces.get(cell);
		// Returns false when nothing was cached, so only sides that really lost a face get
		// reported.
		if (cached == null || cached[face] == null) return false;
		cached[face] = null;
		return true;
	}

	public void cacheFace(long cell, int face, Object resolved) {
		// The six-slot array is made on the first cache for that cell.
		faces.computeIfAbsent(cell, k -> new Object[6])[face] = resolved;
	}

	public @Nullable Object cachedFace(long cell, int face) {
		Object[] cached = faces.get(cell);
		return cached == null ? null : cached[face];
	}
}
