// AE2 stand-in: several storages listed as one, from a cache that update() refills.
package appeng.me.storage;

import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import java.util.List;

public class CompositeStorage implements MEStorage {
	private final List<MEStorage> storages;
	private final InventoryCache cache = new InventoryCache();

	public CompositeStorage(List<MEStorage> storages) { this.storages = storages; }

	public void update() { cache.update(storages); }
	public void getAvailableStacks(KeyCounter out) { cache.getAvailableKeys(out); }

	static class InventoryCache {
		private final KeyCounter cached = new KeyCounter();

		void update(List<MEStorage> storages) {
			cached.clear();
			storages.forEach(storage -> storage.getAvailableStacks(cached));
		}

		void getAvailableKeys(KeyCounter out) { out.addAll(cached); }
	}
}
