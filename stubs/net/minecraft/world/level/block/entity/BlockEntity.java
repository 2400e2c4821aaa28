// Minecraft stand-in: a block entity, placed in a level until removed.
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
	/** Marks the block entity for saving; the stand-in level saves nothing. */
	public void setChanged() {}
	protected void saveAdditional(ValueOutput output) {}
}
