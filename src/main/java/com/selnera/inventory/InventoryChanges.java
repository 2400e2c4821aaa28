/*
 * Passes each storage-layout or slot event to every listener registered so far, in registration
 * order; listeners default to no-ops, so one may handle only the event it needs.
 */
package com.selnera.inventory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.level.block.entity.BlockEntity;

public final class InventoryChanges {

	public interface Listener {

		default void storageLayoutChanged(BlockEntity owner) {}

		default void slotChanged(SlotSource source, int slot) {}
	}

	/**
	 * Copy-on-write, so a broadcast iterates a snapshot and a listener added during one is first
	 * called on the next.
	 */
	private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

	public static void listen(Listener listener) {
		LISTENERS.add(listener);
	}

	public static void storageLayoutChanged(BlockEntity owner) {
		for (Listener listener : LISTENERS) listener.storageLayoutChanged(owner);
	}

	public static void slotChanged(SlotSource source, int slot) {
		for (Listener listener : LISTENERS) listener.slotChanged(source, slot);
	}
}
