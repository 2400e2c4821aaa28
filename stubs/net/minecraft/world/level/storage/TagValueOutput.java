// Minecraft stand-in: writes saved values into a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;
import net.minecraft.util.ProblemReporter;

public class TagValueOutput implements ValueOutput {
	private final CompoundTag tag = new CompoundTag();

	public static TagValueOutput createWithContext(ProblemReporter reporter, HolderLookup.Provider registries) { return new TagValueOutput(); }

	public CompoundTag buildResult() { return tag; }
	public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }
	public void putString(String key, String value) { tag.putString(key, value); }
	public void putLong(String key, long value) { tag.putLong(key, value); }
	public <T> void store(String key, Codec<T> codec, T value) { tag.put(key, codec.encoder().apply(value)); }

	public ValueOutputList childrenList(String key) {
		ListTag list = new ListTag();
		tag.put(key, list);
		return () -> {
			TagValueOutput child = new TagValueOutput();
			list.add(child.tag);
			return child;
		};
	}
}
