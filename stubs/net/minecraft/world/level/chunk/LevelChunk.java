// Minecraft stand-in: a loaded chunk holding the block states set in it.
package net.minecraft.world.level.chunk;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
	private final ChunkPos pos;
	private final Long2ObjectOpenHashMap<BlockState> states = new Long2ObjectOpenHashMap<>();

	public LevelChunk(ChunkPos pos) { this.pos = pos; states.defaultReturnValue(Blocks.AIR.defaultBlockState()); }

	public ChunkPos getPos() { return pos; }
	public BlockState getBlockState(BlockPos pos) { return states.get(pos.asLong()); }
	/** Returns the state that was there before. */
	public BlockState setBlockState(BlockPos pos, BlockState state) { return states.put(pos.asLong(), state); }
}
