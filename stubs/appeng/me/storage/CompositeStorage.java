// AE2 stand-in: storages listed as one, cached.
package appeng.me.storage;

import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import java.util.List;

public class CompositeStorage implements MEStorage {
	private final List<MEStorage> storages;
	private final InventoryCache cache = new InventoryCache();

	public CompositeStorage(List<MEStorage> storages) { this.storages = storages; }

	public void update() {
		cache.cached.clear();
		storages.forEach(storage -> storage.getAvailableStacks(cache.cached));
	}

	public void getAvailableStacks(KeyCounter out) { cache.getAvailableKeys(out); }

	static class InventoryCache {
		private final KeyCounter cached = new KeyCounter();

		void getAvailableKeys(KeyCounter out) { out.addAll(cached); }
	}
}
