// Minecraft stand-in: a block.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	public static final int UPDATE_CLIENTS = 2;
	public static final int UPDATE_LIMIT = 512;
	private final BlockState defaultState = new BlockState(this);

	public BlockState defaultBlockState() { return defaultState; }

	public BlockState updateShape(BlockState state, ServerLevel level, BlockPos pos, Direction direction, BlockPos neighbourPos, BlockState neighbourState) { return state; }
}
