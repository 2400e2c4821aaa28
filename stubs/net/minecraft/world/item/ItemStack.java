// Minecraft stand-in: an item stack.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.Objects;
import net.minecraft.nbt.*;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack("air", 0);
	public static final Codec<ItemStack> OPTIONAL_CODEC = new Codec<>(stack -> {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", stack.item);
		tag.putLong("count", stack.count);
		return tag;
	}, tag -> new ItemStack(((CompoundTag) tag).getString("id").orElseThrow(), ((CompoundTag) tag).getLong("count").orElseThrow().intValue()));
	private final String item;
	private final int count;
	private CompoundTag tag;

	public ItemStack(String item, int count) { this.item = item; this.count = count; }

	public int getCount() { return count; }
	public CompoundTag getTag() { return tag; }
	public void setTag(CompoundTag tag) { this.tag = tag; }

	public ItemStack copyWithCount(int count) {
		ItemStack copy = new ItemStack(item, count);
		// Shares this stack's tag object, where Minecraft's copy gets its own copy of the data.
		copy.tag = tag;
		return copy;
	}

	public static boolean matches(ItemStack a, ItemStack b) { return a.item.equals(b.item) && a.count == b.count && Objects.equals(a.tag, b.tag); }
}
