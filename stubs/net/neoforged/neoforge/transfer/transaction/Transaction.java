// NeoForge stand-in: a root transaction.
package net.neoforged.neoforge.transfer.transaction;

public final class Transaction implements AutoCloseable {
	public enum Lifecycle { NONE, OPEN }

	private static final ThreadLocal<Transaction> OPEN = new ThreadLocal<>();

	public static Transaction openRoot() {
		// Opening while a root is open replaces it, where NeoForge throws.
		OPEN.set(new Transaction());
		return OPEN.get();
	}

	public static Lifecycle getLifecycle() { return OPEN.get() == null ? Lifecycle.NONE : Lifecycle.OPEN; }

	public void close() { OPEN.remove(); }
}
