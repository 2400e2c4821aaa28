// Minecraft stand-in: a loaded chunk.
package net.minecraft.world.level.chunk;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
	private static final BlockState AIR = new Block().defaultBlockState();
	private final ChunkPos pos;
	private final Long2ObjectOpenHashMap<BlockState> states = new Long2ObjectOpenHashMap<>();

	public LevelChunk(ChunkPos pos) { this.pos = pos; states.defaultReturnValue(AIR); }

	public ChunkPos getPos() { return pos; }
	public BlockState getBlockState(BlockPos pos) { return states.get(pos.asLong()); }
	/**
	 * Returns the prior state even when it is unchanged, where Minecraft returns null then.
	 */
	public BlockState setBlockState(BlockPos pos, BlockState state) { return states.put(pos.asLong(), state); }
}
