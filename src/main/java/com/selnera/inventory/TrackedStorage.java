/*
 * Hands each of the implementor's inventory sources to the consumer.
 */
package com.selnera.inventory;

import java.util.function.Consumer;

public interface TrackedStorage {

	void inventorySources(Consumer<Object> sources);
}
