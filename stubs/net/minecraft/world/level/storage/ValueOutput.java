// Minecraft stand-in: saved values, written.
package net.minecraft.world.level.storage;

public interface ValueOutput {
	void putBoolean(String key, boolean value);
	void putString(String key, String value);
	void putLong(String key, long value);
	<T> void store(String key, com.mojang.serialization.Codec<T> codec, T value);
	ValueOutputList childrenList(String key);

	interface ValueOutputList { ValueOutput addChild(); }
}
