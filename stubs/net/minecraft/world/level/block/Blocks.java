// Minecraft stand-in: the block that fills every unset position.
package net.minecraft.world.level.block;

public final class Blocks {
	public static final Block AIR = new Block();
}
