// AE2 stand-in: a network's mounted storages.
package appeng.me.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.*;
import appeng.api.storage.MEStorage;
import java.util.*;
import java.util.function.ToLongBiFunction;

public class NetworkStorage implements MEStorage {
	private final List<MEStorage> mounts = new ArrayList<>();
	private boolean mountsInUse;

	/**
	 * Adds the mount at once, with no priority, whereas AE2 orders mounts by priority and queues
	 * mounts made while they are in use.
	 */
	public void mount(MEStorage storage) { mounts.add(storage); }

	private long overMounts(long amount, ToLongBiFunction<MEStorage, Long> op) {
		boolean outer = mountsInUse;
		mountsInUse = true;
		long done = 0;
		try {
			for (MEStorage mount : mounts) done += op.applyAsLong(mount, amount - done);
		} finally {
			mountsInUse = outer;
		}
		return done;
	}

	public long insert(AEKey what, long amount, Actionable mode, IActionSource source) { return overMounts(amount, (mount, left) -> mount.insert(what, left, mode, source)); }
	public long extract(AEKey what, long amount, Actionable mode, IActionSource source) { return overMounts(amount, (mount, left) -> mount.extract(what, left, mode, source)); }

	public void getAvailableStacks(KeyCounter out) {
		overMounts(0, (mount, left) -> {
			mount.getAvailableStacks(out);
			return 0;
		});
	}
}
