// Minecraft stand-in: writes values into a tag, itself.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;
import net.minecraft.util.ProblemReporter;

public class TagValueOutput extends CompoundTag implements ValueOutput {
	/**
	 * Ignores the reporter and registries, which Minecraft's output uses when encoding.
	 */
	public static TagValueOutput createWithContext(ProblemReporter reporter, HolderLookup.Provider registries) { return new TagValueOutput(); }

	public CompoundTag buildResult() { return this; }
	public <T> void store(String key, Codec<T> codec, T value) { put(key, codec.encoder().apply(value)); }

	public ValueOutputList childrenList(String key) {
		ListTag list = new ListTag();
		put(key, list);
		return () -> {
			TagValueOutput child = new TagValueOutput();
			list.add(child);
			return child;
		};
	}
}
