// NeoForge stand-in: stack-list resource handler.
package net.neoforged.neoforge.transfer;

import net.minecraft.core.NonNullList;

public abstract class StacksResourceHandler<S, R> {
	protected NonNullList<S> stacks;

	/**
	 * The codec goes unused here, where NeoForge keeps it to save and load the stacks.
	 */
	protected StacksResourceHandler(int size, S emptyStack, com.mojang.serialization.Codec<S> codec) { stacks = NonNullList.withSize(size, emptyStack); }

	protected abstract S getStackFrom(R resource, int amount);

	public void set(int index, R resource, int amount) { stacks.set(index, getStackFrom(resource, amount)); }
}
