// AE2 stand-in: amounts by key.
package appeng.api.stacks;

import it.unimi.dsi.fastutil.objects.*;
import java.util.Iterator;

/**
 * One insertion-ordered map holds every amount, whereas AE2 groups keys under their primary key in
 * variant counters.
 */
public class KeyCounter implements Iterable<Object2LongMap.Entry<AEKey>> {
	private final Object2LongLinkedOpenHashMap<AEKey> amounts;

	public KeyCounter() { this(16); }
	public KeyCounter(int expected) { amounts = new Object2LongLinkedOpenHashMap<>(expected); }

	public void add(AEKey key, long amount) { amounts.addTo(key, amount); }
	public void addAll(KeyCounter other) { other.forEach(entry -> add(entry.getKey(), entry.getLongValue())); }
	public long get(AEKey key) { return amounts.getLong(key); }
	public void clear() { amounts.clear(); }
	public void reset() { amounts.replaceAll((key, amount) -> 0L); }
	public Iterator<Object2LongMap.Entry<AEKey>> iterator() { return amounts.object2LongEntrySet().iterator(); }
}
