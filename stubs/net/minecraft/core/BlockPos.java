// Minecraft stand-in: a block position, packed or not.
package net.minecraft.core;

/**
 * Has no equals or hashCode, so two positions compare by identity, unlike Minecraft, whose
 * positions are equal when their coordinates are.
 */
public class BlockPos {
	protected int x, y, z;

	public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

	public static BlockPos of(long packed) { return new BlockPos(getX(packed), getY(packed), getZ(packed)); }
	public static long asLong(int x, int y, int z) { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | y & 0xFFF; }
	public static int getX(long packed) { return (int) (packed >> 38); }
	public static int getY(long packed) { return (int) (packed << 52 >> 52); }
	public static int getZ(long packed) { return (int) (packed << 26 >> 38); }
	public static long offset(long packed, Direction side) { return asLong(getX(packed) + side.x, getY(packed) + side.y, getZ(packed) + side.z); }

	public int getX() { return x; }
	public int getZ() { return z; }
	public long asLong() { return asLong(x, y, z); }

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() { super(0, 0, 0); }

		public MutableBlockPos setWithOffset(BlockPos pos, Direction side) {
			x = pos.x + side.x; y = pos.y + side.y; z = pos.z + side.z;
			return this;
		}
	}
}
