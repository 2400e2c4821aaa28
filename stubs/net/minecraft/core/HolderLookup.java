// Minecraft stand-in: registry lookups, handed through to (de)serialization.
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {}
}
