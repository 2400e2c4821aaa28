/*
 * Caches backpack contents by id, misses included, so repeated reads skip BackpackStorage until
 * backpackRecordChanged evicts that id.
 */
package com.selnera.neoforge.inventory;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackStorage;
import net.p3pp3rf1y.sophisticatedcore.inventory.ContainerContents;

import org.jspecify.annotations.Nullable;

public final class SophisticatedItemInteriors {

	private static final Map<UUID, Optional<ContainerContents>> READ = new ConcurrentHashMap<>();

	/** The backpack's record, or null when it has none; never creates one. */
	public static @Nullable ContainerContents contents(UUID id) {
		// A miss is stored as an empty Optional, since ConcurrentHashMap holds no null values;
		// without eviction, a record created later would still read as null.
		return READ.computeIfAbsent(id,
				key -> Optional.ofNullable(((SophisticatedContentsStorage) BackpackStorage.get()).storedContents(key)))
				.orElse(null);
	}

	public static void backpackRecordChanged(UUID id) {
		READ.remove(id);
	}
}
