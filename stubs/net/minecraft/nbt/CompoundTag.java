// Minecraft stand-in: an NBT map.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import java.util.*;

/**
 * Lacks equals, so two maps with the same entries are unequal, where Minecraft compares a
 * CompoundTag by its contents.
 */
public class CompoundTag implements Tag {
	public static final Codec<CompoundTag> CODEC = new Codec<>(tag -> tag, tag -> (CompoundTag) tag);
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	private record Value(Object value) implements Tag {}

	public Tag get(String key) { return tags.get(key); }
	public Tag put(String key, Tag tag) { return tags.put(key, tag); }
	public void putString(String key, String value) { put(key, new Value(value)); }
	public void putLong(String key, long value) { put(key, new Value(value)); }
	public void putBoolean(String key, boolean value) { put(key, new Value(value)); }
	public Optional<String> getString(String key) { return read(key, String.class); }
	public Optional<Long> getLong(String key) { return read(key, Long.class); }
	public Optional<Boolean> getBoolean(String key) { return read(key, Boolean.class); }
	public Optional<CompoundTag> getCompound(String key) { return read(key, CompoundTag.class); }

	private <T> Optional<T> read(String key, Class<T> type) {
		return Optional.ofNullable(tags.get(key)).map(tag -> tag instanceof Value v ? v.value : tag).filter(type::isInstance).map(type::cast);
	}
}
