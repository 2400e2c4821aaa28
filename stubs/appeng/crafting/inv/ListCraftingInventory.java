// AE2 stand-in: a crafting inventory.
package appeng.crafting.inv;

import appeng.api.config.Actionable;
import appeng.api.stacks.*;
import net.minecraft.world.level.storage.*;

public class ListCraftingInventory {
	private final KeyCounter list = new KeyCounter();
	private final ChangeListener listener;

	public ListCraftingInventory(ChangeListener listener) { this.listener = listener; }

	public void insert(AEKey what, long amount, Actionable mode) {
		if (mode == Actionable.MODULATE) {
			list.add(what, amount);
			listener.onChange(what);
		}
	}

	public void serialize(ValueOutput.ValueOutputList output) {
		list.forEach(entry -> {
			ValueOutput child = output.addChild();
			// Writes the key as a bare id string, whereas AE2 saves the full key with its type.
			child.putString("key", entry.getKey().id());
			child.putLong("amount", entry.getLongValue());
		});
	}

	public void deserialize(ValueInput.ValueInputList input) {
		list.clear();
		input.forEach(child -> list.add(new AEKey(child.getStringOr("key", "")), child.getLongOr("amount", 0)));
	}

	public interface ChangeListener {
		void onChange(AEKey what);
	}
}
