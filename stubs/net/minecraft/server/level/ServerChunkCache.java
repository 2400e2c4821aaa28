// Minecraft stand-in: loaded chunks.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
	final Long2ObjectOpenHashMap<LevelChunk> chunks = new Long2ObjectOpenHashMap<>();

	/**
	 * Returns any stored chunk, whereas Minecraft returns only fully loaded ones.
	 */
	public LevelChunk getChunkNow(int x, int z) { return chunks.get(ChunkPos.pack(x, z)); }
}
