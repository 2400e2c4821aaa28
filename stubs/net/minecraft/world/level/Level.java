// Minecraft stand-in: a level, here only its registry access.
package net.minecraft.world.level;

import net.minecraft.core.HolderLookup;

public class Level {
	private final HolderLookup.Provider registries = new HolderLookup.Provider() {};

	public HolderLookup.Provider registryAccess() { return registries; }
}
