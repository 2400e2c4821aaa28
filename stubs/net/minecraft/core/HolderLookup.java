// Minecraft stand-in: registry lookups.
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {}
}
