/*
 * Finds the loaded chunk holding a block column without loading one; the hint overload returns the
 * caller's chunk when its packed position matches the column's chunk, else falls back to the chunk
 * source lookup.
 */
package com.selnera.blocks.multiblock;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jspecify.annotations.Nullable;

public class BlockMultiblockCore extends Block {

	/** The loaded chunk that holds block x/z, else null. */
	public static @Nullable LevelChunk readableChunk(ServerLevel level, int x, int z) {
		return level.getChunkSource().getChunkNow(x >> 4, z >> 4);
	}

	public static @Nullable LevelChunk readableChunk(ServerLevel level, int x, int z, LevelChunk hint) {
		// Shifts floor negatives, so x=17, z=-1 gives chunk (1, -1) and matches only a hint at
		// that chunk.
		return hint.getPos().toLong() == ChunkPos.pack(x >> 4, z >> 4) ? hint : readableChunk(level, x, z);
	}
}
