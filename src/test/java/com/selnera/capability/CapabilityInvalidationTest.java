package com.selnera.capability;

import static org.junit.jupiter.api.Assertions.*;

import com.selnera.blocks.CapabilityDependentShape;
import com.selnera.neoforge.SelneraNeoForge;
import com.selnera.uninos.graph.LevelNodeGraph;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.junit.jupiter.api.Test;

class CapabilityInvalidationTest {

    static { new SelneraNeoForge(); }

    /** A block whose shape depends on capabilities; records the shape updates it is asked for. */
    static class Dependent extends Block implements CapabilityDependentShape {
        final List<Direction> updates = new ArrayList<>();

        @Override
        public BlockState updateShape(BlockState state, ServerLevel level, BlockPos pos, Direction direction, BlockPos neighbourPos, BlockState neighbourState) {
            updates.add(direction);
            return state;
        }
    }

    @Test
    void blockChangeDropsCachedFacesAndRedrawsDependentNeighbourAtTickEnd() {
        ServerLevel level = new ServerLevel();
        LevelNodeGraph<String> graph = level.hbm$addNodeGraph();
        long cell = BlockPos.asLong(0, 64, 0);
        graph.addCell(cell, "pipe");
        graph.cacheFace(cell, Direction.EAST.ordinal(), "handler");
        Dependent dependent = new Dependent();
        level.setBlock(new BlockPos(0, 64, 0), dependent.defaultBlockState(), Block.UPDATE_CLIENTS);
        level.setBlock(new BlockPos(1, 64, 0), new Block().defaultBlockState(), Block.UPDATE_CLIENTS);
        assertNull(graph.cachedFace(cell, Direction.EAST.ordinal()));
        assertTrue(dependent.updates.isEmpty());
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        assertEquals(List.of(Direction.EAST), dependent.updates);
    }
}
