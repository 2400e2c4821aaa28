// Minecraft stand-in: a list without nulls.
package net.minecraft.core;

import java.util.*;

/**
 * clear() throws here, whereas Minecraft refills a withSize list with its default.
 */
public class NonNullList<E> extends AbstractList<E> {
	private final List<E> delegate;

	protected NonNullList(List<E> delegate) { this.delegate = delegate; }

	public static <E> NonNullList<E> withSize(int size, E value) { return new NonNullList<>((List<E>) Arrays.asList(Collections.nCopies(size, Objects.requireNonNull(value)).toArray())); }

	public E get(int index) { return delegate.get(index); }
	public E set(int index, E value) { return delegate.set(index, Objects.requireNonNull(value)); }
	public int size() { return delegate.size(); }
}
