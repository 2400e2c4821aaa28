// AE2 stand-in: a storage cell.
package appeng.me.cells;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.*;
import appeng.api.storage.MEStorage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class BasicCellInventory implements MEStorage {
	private final ItemStack i;
	private final KeyCounter stored = new KeyCounter();

	public BasicCellInventory(ItemStack stack) { i = stack; }

	/**
	 * Takes the whole amount with no byte or type limit, unlike AE2's cells, which accept only
	 * what their capacity allows.
	 */
	public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
		if (mode == Actionable.MODULATE) stored.add(what, amount);
		return amount;
	}

	public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
		long extracted = Math.min(amount, stored.get(what));
		if (mode == Actionable.MODULATE) stored.add(what, -extracted);
		return extracted;
	}

	public void persist() {
		CompoundTag amounts = new CompoundTag();
		stored.forEach(entry -> amounts.putLong(entry.getKey().id(), entry.getLongValue()));
		i.setTag(amounts);
	}
}
