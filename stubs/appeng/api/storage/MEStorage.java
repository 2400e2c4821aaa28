// AE2 stand-in: a storage of keyed amounts.
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.*;

public interface MEStorage {
	default long insert(AEKey what, long amount, Actionable mode, IActionSource source) { return 0; }
	default long extract(AEKey what, long amount, Actionable mode, IActionSource source) { return 0; }
	default void getAvailableStacks(KeyCounter out) {}
	default int getEstimatedStackCount() { return 0; }

	default KeyCounter getAvailableStacks() { KeyCounter out = new KeyCounter(); getAvailableStacks(out); return out; }
}
