// Minecraft stand-in: saved values, read.
package net.minecraft.world.level.storage;

public interface ValueInput {
	<T> java.util.Optional<T> read(com.mojang.serialization.MapCodec<T> codec);
	String getStringOr(String key, String fallback);
	long getLongOr(String key, long fallback);
	ValueInputList childrenListOrEmpty(String key);

	interface ValueInputList extends Iterable<ValueInput> {}
}
