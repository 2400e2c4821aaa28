// Minecraft stand-in: a level.
package net.minecraft.world.level;

import net.minecraft.core.HolderLookup;

public class Level {
	public HolderLookup.Provider registryAccess() { return new HolderLookup.Provider() {}; }
}
