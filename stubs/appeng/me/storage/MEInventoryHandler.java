// AE2 stand-in: a filtered storage view.
package appeng.me.storage;

import appeng.api.stacks.*;
import appeng.api.storage.MEStorage;
import it.unimi.dsi.fastutil.objects.Object2LongMap;
import java.util.function.Predicate;

public class MEInventoryHandler implements MEStorage {
	private final MEStorage delegate;
	private final Predicate<AEKey> filter;

	public MEInventoryHandler(MEStorage delegate, Predicate<AEKey> filter) { this.delegate = delegate; this.filter = filter; }

	public void getAvailableStacks(KeyCounter out) {
		for (Object2LongMap.Entry<AEKey> entry : delegate.getAvailableStacks()) {
			if (filter.test(entry.getKey())) out.add(entry.getKey(), entry.getLongValue());
		}
	}
}
