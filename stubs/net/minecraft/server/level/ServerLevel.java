// Minecraft stand-in: a server level.
package net.minecraft.server.level;

import com.selnera.capability.CapabilityLevel;
import com.selnera.uninos.graph.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

/** CapabilityLevel stands for NeoForge's interface injection; MixinServerLevel replaces its bodies. */
public class ServerLevel extends Level implements CapabilityLevel {
	private final ServerChunkCache chunkSource = new ServerChunkCache();

	public ServerChunkCache getChunkSource() { return chunkSource; }

	/**
	 * A chunk not yet held is made empty, all air, and a Load event is posted, where Minecraft
	 * loads or generates the chunk's blocks.
	 */
	public LevelChunk getChunk(int x, int z) {
		LevelChunk chunk = chunkSource.getChunkNow(x, z);
		if (chunk == null) {
			chunkSource.chunks.put(ChunkPos.pack(x, z), chunk = new LevelChunk(new ChunkPos(x, z)));
			NeoForge.EVENT_BUS.post(new ChunkEvent.Load(this, chunk));
		}
		return chunk;
	}

	/**
	 * The flags are ignored and no neighbours are updated, unlike Minecraft's setBlock.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockState old = getChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state);
		if (old != state) onBlockStateChange(pos, old, state);
		return old != state;
	}

	public void onBlockStateChange(BlockPos pos, BlockState oldState, BlockState newState) {}

	public void neighborShapeChanged(Direction direction, BlockPos pos, BlockPos neighbourPos, BlockState neighbourState, int flags, int recursionLeft) {
		BlockState state = getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockState(pos);
		setBlock(pos, state.getBlock().updateShape(state, this, pos, direction, neighbourPos, neighbourState), flags);
	}

	public void hbm$redrawCapabilityShapes() { throw new IllegalStateException(); }
	public <N> LevelNodeGraph<N> hbm$addNodeGraph() { throw new IllegalStateException(); }
	public EndpointRegistry hbm$capabilityEndpoints() { throw new IllegalStateException(); }
	public void hbm$invalidateChunk(long chunkKey) { throw new IllegalStateException(); }
}
