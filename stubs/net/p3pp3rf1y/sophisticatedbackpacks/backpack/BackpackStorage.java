// Sophisticated Backpacks stand-in: contents by id.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import java.util.*;
import net.p3pp3rf1y.sophisticatedcore.inventory.ContainerContents;

public class BackpackStorage {
	/**
	 * Kept in memory only, whereas the mod stores this as world saved data.
	 */
	private static final BackpackStorage SERVER = new BackpackStorage();
	private final Map<UUID, ContainerContents> backpackContents = new HashMap<>();

	public static BackpackStorage get() { return SERVER; }

	public ContainerContents getOrCreateBackpackContents(UUID id) { return backpackContents.computeIfAbsent(id, key -> new ContainerContents()); }
	public void setBackpackContents(UUID id, ContainerContents contents) { backpackContents.put(id, contents); }
	public void removeBackpackContents(UUID id) { backpackContents.remove(id); }
}
