// Minecraft stand-in: a block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueOutput;

public class BlockEntity {
	private Level level;
	private boolean remove;

	public Level getLevel() { return level; }
	public void setLevel(Level level) { this.level = level; }
	public boolean isRemoved() { return remove; }
	public void setRemoved() { remove = true; }
	/**
	 * Does nothing here, where Minecraft marks the chunk as needing a save.
	 */
	public void setChanged() {}
	protected void saveAdditional(ValueOutput output) {}
}
