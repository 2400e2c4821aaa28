package com.selnera.capability;

import com.selnera.api.fluidmk2.FlushIndex;
import com.selnera.blocks.CapabilityDependentShape;
import com.selnera.blocks.multiblock.BlockMultiblockCore;
import com.selnera.uninos.graph.EndpointRegistry;
import com.selnera.uninos.graph.LevelNodeGraph;

import it.unimi.dsi.fastutil.longs.Long2IntMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.jspecify.annotations.Nullable;

public final class CapabilityInvalidation {

    /** Server tick handler: flushes the shape queue recorded during this tick's invalidations. */
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (event.getLevel() instanceof ServerLevel level) {
            // Post runs after the tick's block changes, so the whole tick's queue is flushed at
            // once.
            level.hbm$redrawCapabilityShapes();
        }
    }

    /** True when any graph chunk is indexed or any endpoint has a capability shape. */
    public static boolean hasConsumers(@Nullable Long2IntOpenHashMap graphChunks, @Nullable EndpointRegistry endpoints) {
        // Null and empty are both treated as having no consumers.
        return (graphChunks != null && !graphChunks.isEmpty())
                || (endpoints != null && endpoints.hasCapabilityShapes());
    }

    /**
     * True when the graph chunk index holds the chunk of {@code posKey} or, if the position lies on a chunk edge, the
     * adjacent chunk across that edge.
     */
    private static boolean hasGraphBeside(@Nullable Long2IntOpenHashMap graphChunks, long posKey) {
        if (graphChunks == null || graphChunks.isEmpty()) return false;
        int x = BlockPos.getX(posKey);
        int z = BlockPos.getZ(posKey);
        // The arithmetic shift floors negative coordinates. For x = -1, cx is -1 and x & 15 is 15,
        // so the east chunk 0 is checked as well.
        int cx = x >> 4;
        int cz = z >> 4;
        // A block on a chunk edge can touch cells in the adjacent chunk, so that chunk counts too.
        // Corners check both edges.
        return graphChunks.containsKey(ChunkPos.pack(cx, cz))
                || ((x & 15) == 0 && graphChunks.containsKey(ChunkPos.pack(cx - 1, cz)))
                || ((x & 15) == 15 && graphChunks.containsKey(ChunkPos.pack(cx + 1, cz)))
                || ((z & 15) == 0 && graphChunks.containsKey(ChunkPos.pack(cx, cz - 1)))
                || ((z & 15) == 15 && graphChunks.containsKey(ChunkPos.pack(cx, cz + 1)));
    }

    /**
     * Invalidates the resolution caches at and around {@code posKey}, the position of the changed block. A graph that
     * holds the position invalidates its node; otherwise the graph invalidates the cells around it.
     * <p>
     * Returns the neighbour bits of the positions that need a shape refresh.
     */
    public static int invalidatePosition(ServerLevel level, @Nullable List<LevelNodeGraph<?>> graphs, @Nullable Long2IntOpenHashMap graphChunks, @Nullable EndpointRegistry endpoints, long posKey) {
        int neighbours = 0;
        // The chunk index check avoids scanning every graph for blocks far from any graph.
        if (graphs != null && hasGraphBeside(graphChunks, posKey)) {
            for (int gi = 0; gi < graphs.size(); gi++) {
                LevelNodeGraph<?> graph = graphs.get(gi);
                if (!graph.hasCellsBeside(posKey)) continue;
                // A changed cell invalidates its own node, while a non-cell block beside cells
                // invalidates the faces that face it.
                if (graph.containsCell(posKey)) {
                    graph.invalidateNode(posKey);
                } else {
                    neighbours |= graph.invalidateAround(posKey);
                }
            }
        }
        if (endpoints != null) {
            neighbours |= endpoints.capabilityNeighbours(posKey);
        }
        // This runs even when there are no graphs or endpoints.
        FlushIndex.invalidateAt(level, posKey);
        return neighbours;
    }

    /**
     * Invalidates the caches for a chunk whose block contents changed wholesale: every graph cell or capability
     * endpoint in the chunk or its four lateral neighbours whose offset face points into it. Affected positions are
     * queued into {@code shapes} for a shape refresh.
     */
    public static void invalidateChunk(@Nullable List<LevelNodeGraph<?>> graphs, @Nullable Long2IntOpenHashMap graphChunks, @Nullable EndpointRegistry endpoints, long chunkKey, Long2IntOpenHashMap shapes) {
        int cx = ChunkPos.getX(chunkKey);
        int cz = ChunkPos.getZ(chunkKey);
        for (int i = 0; i < 5; i++) {
            // Pass 0 is the chunk itself, then west, east, north and south. Cells in a
            // neighbouring chunk count only through faces that cross into chunkKey.
            long ck = ChunkPos.pack(cx + (i == 1 ? -1 : i == 2 ? 1 : 0), cz + (i == 3 ? -1 : i == 4 ? 1 : 0));
            if (graphs != null && graphChunks != null && graphChunks.containsKey(ck)) {
                for (int gi = 0; gi < graphs.size(); gi++) {
                    LevelNodeGraph<?> graph = graphs.get(gi);
                    LongOpenHashSet cells = graph.cellsInChunk(ck);
                    if (cells == null) continue;
                    for (LongIterator it = cells.iterator(); it.hasNext(); ) {
                        long cell = it.nextLong();
                        for (Direction face : Direction.VALUES) {
                            long neighbour = LevelNodeGraph.offset(cell, face);
                            if (LevelNodeGraph.chunkOf(neighbour) != chunkKey) continue; // only neighbours inside the invalidated chunk
                            // Neighbours that are themselves cells of this graph are skipped, and
                            // only faces for which invalidateFace returns true are queued.
                            if (!graph.containsCell(neighbour) && graph.invalidateFace(cell, face.ordinal())) {
                                // The bit is the opposite face, so it points from the neighbour
                                // back at the cell. Example: a cell's EAST face marks the
                                // neighbour with WEST, 1 << 4 = 16.
                                queue(shapes, neighbour, 1 << face.getOpposite().ordinal());
                            }
                        }
                    }
                }
            }
            // only endpoints with a capability shape are queued
            LongOpenHashSet eps = endpoints != null && endpoints.hasCapabilityShapes() ? endpoints.cellsInChunk(ck) : null;
            if (eps != null) {
                for (LongIterator it = eps.iterator(); it.hasNext(); ) {
                    long cell = it.nextLong();
                    // The endpoint's chunk set can hold endpoints that have no capability shape.
                    if (!endpoints.hasCapabilityShape(cell)) continue;
                    for (Direction face : Direction.VALUES) {
                        long neighbour = LevelNodeGraph.offset(cell, face);
                        if (LevelNodeGraph.chunkOf(neighbour) == chunkKey) {
                            queue(shapes, neighbour, 1 << face.getOpposite().ordinal());
                        }
                    }
                }
            }
        }
    }

    /** Order in which the queued neighbour bits are redrawn by {@link #redrawShapes}. */
    private static final Direction[] SHAPE_ORDER = {
            Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP
    };

    /** Merges the given neighbour bits into {@code posKey}'s pending entry, creating it if needed. */
    public static void queue(Long2IntOpenHashMap shapes, long posKey, int neighbours) {
        // A missing key reads as the map's default return value, so this relies on that value
        // staying 0 for the OR to create a clean entry.
        shapes.put(posKey, shapes.get(posKey) | neighbours);
    }

    /**
     * Drains the shape queue accumulated by {@link #queue}: re-notifies each marked position's neighbours so
     * capability-dependent blocks recompute their shape, then clears the queue.
     */
    public static void redrawShapes(ServerLevel level, Long2IntOpenHashMap shapes) {
        BlockPos.MutableBlockPos neighbour = new BlockPos.MutableBlockPos();
        ObjectIterator<Long2IntMap.Entry> iterator = shapes.long2IntEntrySet().fastIterator();
        while (iterator.hasNext()) {
            Long2IntMap.Entry entry = iterator.next();
            BlockPos pos = BlockPos.of(entry.getLongKey());
            LevelChunk source = BlockMultiblockCore.readableChunk(level, pos.getX(), pos.getZ());
            // Entries in unreadable chunks are dropped, not kept, because the queue is cleared
            // below.
            if (source == null) continue;
            BlockState state = source.getBlockState(pos);
            int mask = entry.getIntValue();
            for (Direction side : SHAPE_ORDER) {
                // Bits are tested by Direction ordinal, while the visiting order comes from
                // SHAPE_ORDER.
                if ((mask & 1 << side.ordinal()) != 0) {
                    neighbour.setWithOffset(pos, side);
                    // the source chunk serves as a lookup hint for the neighbour's chunk; unloaded neighbours are skipped
                    LevelChunk chunk = BlockMultiblockCore.readableChunk(level, neighbour.getX(), neighbour.getZ(), source);
                    if (chunk == null) continue;
                    Block block = chunk.getBlockState(neighbour).getBlock();
                    // re-notify a capability-dependent neighbour so it recomputes its shape
                    if (block instanceof CapabilityDependentShape) {
                        level.neighborShapeChanged(side.getOpposite(), neighbour, pos, state, Block.UPDATE_CLIENTS, Block.UPDATE_LIMIT);
                    }
                }
            }
        }
        // Clearing happens after the loop, because modifying the map would break the fast
        // iterator.
        shapes.clear();
    }
}
