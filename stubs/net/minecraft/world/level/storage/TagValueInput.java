// Minecraft stand-in: reads values from a tag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;
import net.minecraft.util.ProblemReporter;

public class TagValueInput implements ValueInput {
	private final CompoundTag tag;

	private TagValueInput(CompoundTag tag) { this.tag = tag; }

	/**
	 * The reporter and registries are ignored, so decoding reports no problems and resolves no
	 * registry references.
	 */
	public static ValueInput create(ProblemReporter reporter, HolderLookup.Provider registries, CompoundTag tag) { return new TagValueInput(tag); }

	public <T> Optional<T> read(MapCodec<T> codec) { return Optional.ofNullable(codec.codec().decoder().apply(tag)); }
	public String getStringOr(String key, String fallback) { return tag.getString(key).orElse(fallback); }
	public long getLongOr(String key, long fallback) { return tag.getLong(key).orElse(fallback); }

	public ValueInputList childrenListOrEmpty(String key) {
		return () -> (tag.get(key) instanceof ListTag list ? list : new ListTag()).stream().<ValueInput>map(child -> new TagValueInput((CompoundTag) child)).iterator();
	}
}
