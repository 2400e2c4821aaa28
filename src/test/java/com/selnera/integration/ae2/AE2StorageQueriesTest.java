/*
 * Checks the AE2 integration through network storage calls. A key reachable through two handlers
 * over one cached store must be listed once, and its origins are cleared along with the counter.
 * Nested simulations must see the right scope, and a throwing listing must still unwind its scope.
 * Only an armed cell stack persists modulated changes.
 */
package com.selnera.integration.ae2;

import static appeng.api.config.Actionable.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.*;
import appeng.api.storage.MEStorage;
import appeng.me.cells.BasicCellInventory;
import appeng.me.storage.*;
import java.util.*;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class AE2StorageQueriesTest {
	final AEKey iron = new AEKey("iron");
	final NetworkStorage network = new NetworkStorage();

	/**
	 * Reads the origins of iron, which exist only after a listing has attached metadata to the
	 * counter.
	 */
	Set<KeyCounter> origins(KeyCounter counter) {
		return ((AE2StorageQueries.CounterMetadata) counter).hbm$listingOrigins().sources(iron);
	}

	@Test
	void twoHandlersOverOneCachedStoreListEachKeyOnce() {
		MEStorage store = new MEStorage() {
			public void getAvailableStacks(KeyCounter out) { out.add(iron, 5); }
		};
		// A single cached composite over the store, refreshed by update before it is mounted
		// twice.
		CompositeStorage cached = new CompositeStorage(List.of(new MEInventoryHandler(store, key -> true)));
		cached.update();
		network.mount(new MEInventoryHandler(cached, key -> true));
		network.mount(new MEInventoryHandler(cached, key -> true));
		KeyCounter listed = network.getAvailableStacks();
		assertEquals(5, listed.get(iron));
		// Despite two mounts, iron counts 5 rather than 10, and one source is recorded for it.
		assertEquals(1, origins(listed).size());
		// Both reset and clear must empty the origin sets, or a reused counter would suppress keys
		// on its next listing.
		listed.reset();
		assertTrue(origins(listed).isEmpty());
		network.getAvailableStacks(listed);
		listed.clear();
		assertTrue(origins(listed).isEmpty());
	}

	@Test
	void networkSimulationsShareOneScope() {
		List<String> seen = new ArrayList<>();
		network.mount(new MEStorage() {
			public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
				seen.add(mode + "" + AE2StorageQueries.simulating(what, true));
				// A real insert reenters the network with a simulation of the same key.
				return mode == MODULATE ? network.insert(what, amount, SIMULATE, source) : amount;
			}

			public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
				seen.add("X" + AE2StorageQueries.simulating(what, false));
				return 0;
			}

			public void getAvailableStacks(KeyCounter out) { throw new IllegalStateException(); }
		});
		network.insert(iron, 1, SIMULATE, null);
		network.extract(iron, 1, SIMULATE, null);
		network.insert(iron, 1, MODULATE, null);
		// The outer simulations report true for their own key and direction, while the simulation
		// nested inside MODULATE reports false.
		assertEquals(List.of("SIMULATEtrue", "Xtrue", "MODULATEfalse", "SIMULATEfalse"), seen);
		// The listing throws, yet its scope must be popped: a further end finds the stack empty
		// and ArrayDeque.pop throws.
		assertThrows(IllegalStateException.class, network::getAvailableStacks);
		assertThrows(NoSuchElementException.class, AE2StorageQueries::end);
	}

	@Test
	void armedCellPersistsEachRealChange() {
		ItemStack armed = new ItemStack("cell", 1), unarmed = new ItemStack("cell", 1);
		AE2ItemContents.arm(armed);
		BasicCellInventory cell = new BasicCellInventory(armed);
		cell.insert(iron, 4, MODULATE, null);
		cell.extract(iron, 1, MODULATE, null);
		cell.insert(iron, 9, SIMULATE, null);
		// 4 in and 1 out leave 3; the simulated insert of 9 is not written.
		assertEquals(Optional.of(3L), armed.getTag().getLong("iron"));
		new BasicCellInventory(unarmed).insert(iron, 4, MODULATE, null);
		// The unarmed stack gets no tag at all.
		assertNull(unarmed.getTag());
	}
}
