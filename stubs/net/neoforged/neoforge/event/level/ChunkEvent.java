// NeoForge stand-in: chunk events.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class ChunkEvent extends net.neoforged.bus.api.Event {
	private final Level level;
	private final LevelChunk chunk;

	protected ChunkEvent(Level level, LevelChunk chunk) { this.level = level; this.chunk = chunk; }

	public Level getLevel() { return level; }
	public LevelChunk getChunk() { return chunk; }

	public static class Load extends ChunkEvent {
		public Load(Level level, LevelChunk chunk) { super(level, chunk); }
	}
}
