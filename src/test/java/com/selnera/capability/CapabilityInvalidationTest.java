/*
 * Drives capability invalidation through the mod's event wiring. Each test places pipe cells as
 * Dependent blocks, which record every side passed to updateShape, and caches one face per cell.
 * It then checks which faces are dropped and which sides get redrawn. Constructing the mod entry
 * point in the static block puts its listeners on the event bus before any test posts events.
 */
package com.selnera.capability;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.selnera.blocks.CapabilityDependentShape;
import com.selnera.neoforge.SelneraNeoForge;
import com.selnera.uninos.graph.LevelNodeGraph;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import org.junit.jupiter.api.Test;

class CapabilityInvalidationTest {
	static { new SelneraNeoForge(); }

	final ServerLevel level = new ServerLevel();
	final LevelNodeGraph<String> graph = level.hbm$addNodeGraph();
	final List<Direction> redrawn = new ArrayList<>();

	class Dependent extends Block implements CapabilityDependentShape {
		public BlockState updateShape(BlockState state, ServerLevel level, BlockPos pos, Direction side, BlockPos from, BlockState other) {
			redrawn.add(side);
			return state;
		}
	}

	/**
	 * Places a Dependent at (x, 64, 0), registers it as a graph cell and caches its face on side
	 * cached, so invalidation has something to drop.
	 */
	long cell(int x, Direction cached) {
		long cell = BlockPos.asLong(x, 64, 0);
		level.setBlock(BlockPos.of(cell), new Dependent().defaultBlockState(), 0);
		graph.addCell(cell, "pipe");
		graph.cacheFace(cell, cached.ordinal(), "handler");
		return cell;
	}

	@Test
	void blockChangeAcrossNegativeChunkEdgeRedrawsAtTickEnd() {
		// Block x=-1 lies in chunk -1 because -1>>4 is -1; that chunk is loaded before the block
		// there changes.
		level.getChunk(-1, 0);
		long cell = cell(0, WEST);
		level.setBlock(new BlockPos(-1, 64, 0), new Block().defaultBlockState(), 0);
		assertNull(graph.cachedFace(cell, WEST.ordinal()));
		// The face is dropped at once, but no redraw is expected before the tick-end event.
		assertTrue(redrawn.isEmpty());
		NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
		// Only WEST is expected: the changed block lies west of the cell at x=0.
		assertEquals(List.of(WEST), redrawn);
	}

	@Test
	void chunkLoadDropsFacesIntoItAndRedrawsEndpoints() {
		long cell = cell(15, EAST);
		level.setBlock(new BlockPos(15, 64, 1), new Dependent().defaultBlockState(), 0);
		level.hbm$capabilityEndpoints().add(BlockPos.asLong(15, 64, 1), true);
		// Chunk 1 covers x=16 to 31, so the cell at x=15 has its cached EAST face pointing into
		// the chunk being loaded.
		level.getChunk(1, 0);
		assertNull(graph.cachedFace(cell, EAST.ordinal()));
		level.hbm$redrawCapabilityShapes();
		// Two Dependent blocks stand at x=15 with chunk 1 to their east, and two EAST redraws are
		// expected.
		assertEquals(List.of(EAST, EAST), redrawn);
	}

	@Test
	void onlyDroppedFacesAreQueuedAndUnloadedNeighboursSkipped() {
		cell(15, EAST);
		// This second cell has no cached face, so invalidating its chunk must not queue anything
		// for it.
		graph.addCell(BlockPos.asLong(15, 65, 0), "pipe");
		Long2IntOpenHashMap shapes = new Long2IntOpenHashMap();
		// The index says chunk 0 holds two cells; chunk key 1 is chunk (1, 0), since ChunkPos
		// packs x into the low 32 bits.
		CapabilityInvalidation.invalidateChunk(List.of(graph), new Long2IntOpenHashMap(Map.of(0L, 2)), null, 1, shapes);
		// Only the dropped face is queued, keyed at the neighbour (16, 64, 0) with the WEST bit,
		// the side facing back at the cell.
		assertEquals(Map.of(BlockPos.asLong(16, 64, 0), 1 << WEST.ordinal()), shapes);
		ServerLevel other = new ServerLevel();
		other.setBlock(new BlockPos(16, 64, 0), new Block().defaultBlockState(), 0);
		// Redrawing on a level where chunk 0 is not loaded must leave it unloaded and still empty
		// the queue.
		CapabilityInvalidation.redrawShapes(other, shapes);
		assertNull(other.getChunkSource().getChunkNow(0, 0));
		assertTrue(shapes.isEmpty());
	}
}
