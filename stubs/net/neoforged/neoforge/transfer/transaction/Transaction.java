// NeoForge stand-in: a root transaction on the current thread, open until closed.
package net.neoforged.neoforge.transfer.transaction;

public final class Transaction implements AutoCloseable {
	public enum Lifecycle { NONE, OPEN }

	private static final ThreadLocal<Transaction> OPEN = new ThreadLocal<>();

	public static Transaction openRoot() {
		if (OPEN.get() != null) throw new IllegalStateException("A root transaction is already open");
		OPEN.set(new Transaction());
		return OPEN.get();
	}

	public static Lifecycle getLifecycle() { return OPEN.get() == null ? Lifecycle.NONE : Lifecycle.OPEN; }

	public void close() { OPEN.remove(); }
}
